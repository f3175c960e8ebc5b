/*
 * Shows a dialog with no title, a version name, a change log and two buttons, update and close.
 * The caller fills the texts with setTextDes after construction and may set one listener per
 * button. Each click goes to the matching listener, which then decides whether the dialog closes.
 */
package com.mg.pandaloan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mg.pandaloan.R;

/**
 * 版本更新提示框：版本号和更新说明，更新和关闭两个按钮
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView tvVersionName, tvChangeLog;
    private DialogButtonOnClickListener buttonListener, closeListener;

    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        tvVersionName = findViewById(R.id.tvVersionName);
        tvChangeLog = findViewById(R.id.tvChangeLog);
        findViewById(R.id.tvUpdate).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
    }

    public void setTextDes(String versionName, String changeLog) {
        // The version name is the argument to the update_version_name format string.
        tvVersionName.setText(getContext().getString(R.string.update_version_name, versionName));
        tvChangeLog.setText(changeLog);
    }

    public void setButtonListener(DialogButtonOnClickListener listener) {
        buttonListener = listener;
    }

    public void setButtonCloseListener(DialogButtonOnClickListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than tvUpdate, here ivClose, goes to the close listener.
        DialogButtonOnClickListener listener = v.getId() == R.id.tvUpdate ? buttonListener : closeListener;
        // With a listener set, the dialog stays open unless the listener dismisses it; with none,
        // the click just dismisses.
        if (listener != null) {
            listener.onClick(v, this);
        } else {
            dismiss();
        }
    }

    public interface DialogButtonOnClickListener {
        void onClick(View view, UpdateDialog dialog);
    }
}
