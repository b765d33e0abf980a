/*
 * Abstract two-button dialog, laid out from dialog_empty, with a title and a close button but no
 * message text. Subclasses supply onLeft and onRight. Each of these runs before the dialog is
 * dismissed, while the close button only dismisses. All views are found in the constructor, so the
 * title and button setters work right after construction.
 */
package com.lc.ss.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 说明：两个按钮的dialog
 */

public abstract class EmptyDialog extends BaseDialog implements View.OnClickListener{

    private TextView dialog_title;//标题
    private TextView dialog_cancel;//x取消按钮
    private TextView dialog_left_tv;//默认左边的提示语
    private TextView dialog_right_tv;//默认的提示语，右边

    public EmptyDialog(Context context){
        super(context);
        setContentView(R.layout.dialog_empty);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_left_tv = (TextView)findViewById(R.id.dialog_left_tv);
        dialog_left_tv.setOnClickListener(this);
        dialog_right_tv = (TextView)findViewById(R.id.dialog_right_tv);
        dialog_right_tv.setOnClickListener(this);
        dialog_cancel = (TextView)findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        // The title view uses the id dialog_empty_title.
        dialog_title = (TextView)findViewById(R.id.dialog_empty_title);
    }
    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument writes the layout's title view
     * rather than the window title.
     */
    public void setTitle(String title) {
        if (dialog_title != null) {
            dialog_title.setText(title);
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
     * Every wired view reaches the trailing dismiss, so no button leaves this dialog open.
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
     * Subclasses need not dismiss in these callbacks, because onClick closes the dialog after they
     * return.
     */
    protected abstract void onLeft();
    protected abstract void onRight();
}
