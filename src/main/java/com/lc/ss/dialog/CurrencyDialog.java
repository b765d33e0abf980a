/*
 * Abstract prompt dialog with a title, a message, left and right buttons and a close button, where
 * subclasses supply onLeft and onRight. The constructor inflates dialog_currency, scales it and
 * looks up every view, so the text setters work right after construction. A tap on any of the
 * three buttons runs its callback, if it has one, and then reaches the trailing dismiss, so the
 * dialog always closes.
 */
package com.lc.ss.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 说明：公共的dialog
 */

public abstract class CurrencyDialog extends BaseDialog implements View.OnClickListener{

    private TextView dialog_title;//标题
    private TextView dialog_cancel;//x取消按钮
    private TextView dialog_content;//默认的提示语

    private TextView dialog_left_tv;//默认的提示语,左边
    private TextView dialog_right_tv;//默认的提示语，右边

    public CurrencyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_currency);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_left_tv = (TextView)findViewById(R.id.dialog_left_tv);
        dialog_left_tv.setOnClickListener(this);
        dialog_right_tv = (TextView)findViewById(R.id.dialog_right_tv);
        dialog_right_tv.setOnClickListener(this);
        dialog_cancel = (TextView)findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        dialog_content = (TextView)findViewById(R.id.dialog_content);
        dialog_title = (TextView)findViewById(R.id.dialog_title);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument picks this method, which writes
     * into the layout's own title view rather than the window title.
     */
    public void setTitle(String title) {
        if (dialog_title != null) {
            dialog_title.setText(title);
        }
    }

    public void setContent(String content) {
        if (dialog_content != null) {
            dialog_content.setText(content);
        }
    }

    public void setLeftText(String left) {
        if (dialog_left_tv != null) {
            dialog_left_tv.setText(left);
        }
    }
    public void setRightText(String right) {
        if (dialog_right_tv != null) {
            dialog_right_tv.setText(right);
        }
    }

    /**
     * The left and right callbacks run while the dialog is still showing. The dismiss after the
     * switch closes it for every wired button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_left_tv:
                onLeft();
                break;
            case R.id.dialog_right_tv:
               onRight();
                break;
            default:
                break;
        }
       dismiss();
    }

    /**
     * Subclasses need not dismiss in onLeft or onRight, because onClick does it once they return.
     */
    protected abstract void onLeft();
    protected abstract void onRight();
}
