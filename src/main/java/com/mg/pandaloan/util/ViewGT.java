/*
 * Central place for starting the app's screens: each method builds an explicit Intent, adds the
 * URL, title, product id or push-origin extras the target reads, and starts it. processNotice maps
 * a notice type code onto one of these helpers. Every start adds FLAG_ACTIVITY_NEW_TASK, which
 * lets the passed Context be a non-Activity one such as the application.
 */
package com.mg.pandaloan.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mg.pandaloan.constant.AppKey;
import com.mg.pandaloan.cover.calculator.activity.CoverCalculatorDetailActivity;
import com.mg.pandaloan.cover.calculator.model.CalculatorRecord;
import com.mg.pandaloan.modular.listloan.ListLoanActivity;
import com.mg.pandaloan.modular.login.LoginActivity;
import com.mg.pandaloan.modular.product.ProductWebActivity;
import com.mg.pandaloan.modular.verification.VerificationPersonInfoWebActivity;
import com.mg.pandaloan.ui.activity.MainActivity;
import com.mg.pandaloan.webview.GeneralWebActivity;
import com.orhanobut.logger.Logger;

/**
 * 页面跳转的入口
 **/
public class ViewGT {

    //打开通用加载网页页面  带参数 跳转外部 title 单独传入
    public static void gotoGeneralWebActivityWithTitle(Context context,String loadUrl,String webTitle){
        // An empty or null URL means nothing is started; the verification and product helpers
        // below have no such check.
        if (!TextUtils.isEmpty(loadUrl)) {
            Intent intent=new Intent(context, GeneralWebActivity.class);
            intent.putExtra(AppKey.WEB_URL,loadUrl);
            intent.putExtra(AppKey.WEB_TITLE,webTitle);
            // IS_FROM_PUSH is fixed to false here, so back in the web screen walks page history
            // instead of returning to the main screen.
            intent.putExtra(AppKey.IS_FROM_PUSH,false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //打开通用加载网页页面  带参数 跳转外部
    public static void gotoGeneralWebActivity(Context context,String loadUrl){
        if (!TextUtils.isEmpty(loadUrl)) {
            Intent intent=new Intent(context,GeneralWebActivity.class);
            intent.putExtra(AppKey.WEB_URL,loadUrl);
            intent.putExtra(AppKey.IS_FROM_PUSH,false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //打开验证网页
    public static void gotoVerificationWebActivity(Context context, String loadUrl, boolean isFromPush, String title){
        Intent intent=new Intent(context,VerificationPersonInfoWebActivity.class);
        intent.putExtra(AppKey.WEB_URL,loadUrl);
        intent.putExtra(AppKey.WEB_TITLE,title);
        intent.putExtra(AppKey.IS_FROM_PUSH,isFromPush);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //打开有url  productId  title的 产品详情
    public static void gotoProductDetailWebActivity(Context context, String loadUrl, String pid, String proName,boolean isFromPush){
        Intent intent=new Intent(context,ProductWebActivity.class);
        intent.putExtra(AppKey.WEB_URL,loadUrl);
        intent.putExtra(AppKey.PID,pid);
        intent.putExtra(AppKey.PRODUCT_NAME,proName);
        intent.putExtra(AppKey.IS_FROM_PUSH,isFromPush);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    //跳转登录
    public static void gotoLoginActivity(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        // SINGLE_TOP plus REORDER_TO_FRONT brings an existing login screen forward instead of
        // stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    //跳转主页
    public static void gotoMainActivity(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }


    //跳转到测算详情页面
    public static void gotoCalculationDetailActivity(Context context,CalculatorRecord calculatorRecord,boolean isCreate){
        Intent intent = new Intent(context, CoverCalculatorDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With a null record no extras are added at all, so isCreate is dropped too and the detail
        // screen gets neither.
        if(calculatorRecord != null){
            intent.putExtra("calculatorRecord",calculatorRecord);
            intent.putExtra("isCreate",isCreate);
        }
        context.startActivity(intent);
    }

    /**
     * 处理消息
     *
     * @param type 信息类别【 0:首页  1：产品列表 2：产品 3：外部h5 】
     * @param typeid 类别对应信息id
     * @param url 外部链接地址
     */
    public static void processNotice(Context context, int type, int typeid, String url,String proTitle, boolean isFromPush){
        Logger.e("===","type== "+type+"==typeid=="+typeid+"===url==="+url);
        // Type codes other than 0 to 3 fall through every branch and nothing is started.
        if (0==type){//跳转去首页
            gotoMainActivity(context);
        }
        else if (1==type){//列表----带过滤条件
            ListLoanActivity.start(context,proTitle,typeid,isFromPush);//属于分类id
        }
        else if (2==type){//产品详情页面
            // Example: type 2 with typeid 15 opens the product page for url with pid "15" and
            // proTitle as its name.
            gotoProductDetailWebActivity(context,url,String.valueOf(typeid),proTitle,isFromPush);
        }
        else if (3==type){//通用浏览器
            // Type 3 ignores typeid and proTitle and never passes isFromPush, so the page always
            // opens as not-from-push.
            gotoGeneralWebActivity(context,url);
        }
    }



}
