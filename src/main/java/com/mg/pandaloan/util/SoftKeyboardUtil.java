/*
 * Shows, hides or toggles the soft keyboard through the input method service taken from the
 * application context, so callers need only a view, or nothing at all for toggling.
 */
package com.mg.pandaloan.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mg.pandaloan.AppInit;

/**
 * 软键盘的操作工具类
 **/
public class SoftKeyboardUtil {

    public static void showSoftKeyboard(View view){
        // A null view is ignored and no keyboard request is made.
        if(view!=null){
            InputMethodManager imm = (InputMethodManager) AppInit.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideSoftKeyboard(View view){
        if(view!=null){
            InputMethodManager imm = (InputMethodManager) AppInit.application.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden for the window the view is attached to, found through its
            // window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    public static void toogleSoftKeyboard(){
        InputMethodManager imm = (InputMethodManager) AppInit.application.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }




}
