/*
 * Abstract confirmation dialog anchored to the screen bottom that shows itself from its
 * constructor, so callers never call show. Tapping the delete text runs OnYes and then closes the
 * dialog. The cancel text, a touch outside and the back key only close it.
 */
package com.lc.ss.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.ss.R;

/**
 * 说明：删除确认dialog
 */

public abstract class DeleteDialog extends BaseDialog1 implements View.OnClickListener{

    private TextView dialog_delete_cancel;//取消按钮
    private TextView dialog_delete;//删除按钮

    public DeleteDialog(Context context){
        super(context);
        setContentView(R.layout.dialog_delete);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The window attributes change after setContentView and before show, so the dialog is
        // displayed full width, wrap-content height and pinned to the bottom.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        show();

        dialog_delete = (TextView) findViewById(R.id.dialog_delete);
        dialog_delete_cancel = (TextView) findViewById(R.id.dialog_delete_cancel);

        dialog_delete.setOnClickListener(this);
        dialog_delete_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_delete:
                OnYes();
                break;
            case R.id.dialog_delete_cancel:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Runs while the dialog is still showing. onClick dismisses it right after this returns.
     */
    protected abstract void OnYes();

}
