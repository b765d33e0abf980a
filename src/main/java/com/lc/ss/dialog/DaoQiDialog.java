/*
 * Concrete notice dialog with a title, a tappable dialog_delete row and a close button. Both the
 * row and the close button only dismiss the dialog, with no callback to the caller. The
 * constructor inflates dialog_daoqi, scales it and wires the views, so setTitle can be called
 * right after construction.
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
 * 说明：到期提示dialog
 */

public class DaoQiDialog extends BaseDialog implements View.OnClickListener{
    private TextView dialog_title;//标题
    private LinearLayout dialog_delete;//删除点击事件
    private TextView dialog_cancel;//x取消按钮
    public DaoQiDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_daoqi);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup)getWindow().getDecorView());
        initView();
    }

    private void initView() {
        dialog_delete = (LinearLayout)findViewById(R.id.dialog_delete);
        dialog_delete.setOnClickListener(this);
        dialog_cancel = (TextView)findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        // The title is looked up under the id dialog_empty_title, not dialog_title.
        dialog_title = (TextView)findViewById(R.id.dialog_empty_title);
    }
    /**
     * Overloads Dialog.setTitle(CharSequence), so a String argument lands in the layout's title
     * view instead of the window title.
     */
    public void setTitle(String title) {
        if (dialog_title != null) {
            dialog_title.setText(title);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_delete:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }
}
