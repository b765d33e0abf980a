/*
 * Abstract password dialog anchored to the screen bottom that shows itself from its constructor
 * and passes the entered password to OnYes. When the PasswordView reports that input is finished,
 * the dialog is dismissed first and OnYes then receives getStrPassword. The view's cancel image
 * only dismisses.
 */
package com.lc.ss.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lc.ss.R;
import com.lc.ss.util.OnPasswordInputFinish;
import com.lc.ss.view.PasswordView;

/**
 * 密码输入框dialog
 */

public abstract class PayDialog extends BaseDialog1 {
    public PayDialog(Context context){
        super(context);
        setContentView(R.layout.dialog_pay_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        show();
        pwd_view = (PasswordView) findViewById(R.id.pwd_view);

        pwd_view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // Dismissing before OnYes means the callback runs with the dialog already closed.
                // The password is still read from pwd_view afterwards.
                PayDialog.this.dismiss();
                OnYes(pwd_view.getStrPassword());
            }
        });
        pwd_view.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayDialog.this.dismiss();
            }
        });
    }

    /**
     * Assigned in the constructor after show, and left without a value before that point.
     */
    public PasswordView pwd_view;

    protected abstract void OnYes(String password);
}
