/*
 * Abstract two-button dialog laid out from dialog_gx_empty, with a title and a close button, where
 * subclasses supply onLeft and onRight. The constructor inflates and scales the layout and binds
 * every view, so the setters are usable right after construction. How each button affects
 * visibility is decided only inside onClick.
 */
package com.lc.ss.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 说明：两个按钮的更新dialog
 */

public abstract class GengXinDialog extends BaseDialog implements View.OnClickListener {

    private TextView dialog_title;//标题
    private TextView dialog_cancel;//x取消按钮
    private TextView dialog_left_tv;//默认左边的提示语
    private TextView dialog_right_tv;//默认的提示语，右边

    public GengXinDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_gx_empty);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_left_tv = (TextView) findViewById(R.id.dialog_left_tv);
        dialog_left_tv.setOnClickListener(this);
        dialog_right_tv = (TextView) findViewById(R.id.dialog_right_tv);
        dialog_right_tv.setOnClickListener(this);
        dialog_cancel = (TextView) findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        // The title view uses the id dialog_empty_title, the same id EmptyDialog uses.
        dialog_title = (TextView) findViewById(R.id.dialog_empty_title);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence), so a String argument goes to the layout's title
     * view.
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

    @Override
    public void onClick(View v) {
        // Unlike the other two-button dialogs, there is no dismiss after the switch: the left
        // button leaves the dialog open; the right button closes it after onRight returns, the
        // close button at once.
        switch (v.getId()) {
            case R.id.dialog_left_tv:
                onLeft();
                break;
            case R.id.dialog_right_tv:
                onRight();
                dismiss();
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * A subclass that wants the dialog closed after the left button must call dismiss itself.
     * Otherwise each further left tap calls onLeft again.
     */
    protected abstract void onLeft();

    /**
     * Runs while the dialog is still showing, and onClick dismisses it once this returns.
     */
    protected abstract void onRight();
}
