/*
 * Abstract dialog with a title, a tappable dialog_tingsong row and a close button. Tapping the row
 * calls tingSong and then closes the dialog, while the close button only closes it. Views are
 * found in the constructor, so setTitle works right after construction.
 */
package com.lc.ss.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

/**
 * 说明：停送dialog
 */

public abstract class TingSongDialog extends BaseDialog implements View.OnClickListener{
    private TextView dialog_tingsong_title;//标题
    private LinearLayout dialog_tingsong;//点击事件
    private TextView dialog_cancel;//x取消按钮
    public TingSongDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tingsong);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_cancel = (TextView)findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        dialog_tingsong = (LinearLayout)findViewById(R.id.dialog_tingsong);
        dialog_tingsong.setOnClickListener(this);
        // The title uses its own id, dialog_tingsong_title.
        dialog_tingsong_title = (TextView)findViewById(R.id.dialog_tingsong_title);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence), so a String argument goes to the layout's title
     * view, not the window title.
     */
    public void setTitle(String title) {
        if (dialog_tingsong_title != null) {
            dialog_tingsong_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_tingsong:
                tingSong();
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * Runs while the dialog is still showing, and onClick dismisses it right after this returns.
     */
    protected abstract void tingSong();
}
