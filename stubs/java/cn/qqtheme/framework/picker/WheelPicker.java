// Stand-in for the AndroidPicker library (not served by any registry): a bottom dialog with a top bar
// (cancel, title, submit) over a row of wheels. Submit hands the selection to the subclass and closes.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {

    protected final Activity activity;
    private Dialog dialog;
    private String submitText = "确定";
    private int cancelTextColor = 0xFF666666, submitTextColor = 0xFF333333, pressedTextColor = 0xFF999999;
    private int topBackgroundColor = 0xFFFFFFFF, backgroundColor = 0xFFFFFFFF, topLineColor = 0xFFDDDDDD;
    private int textColor = 0xFF333333, textSize = 16, titleTextSize = 16, offset = 2;
    private WheelView.DividerConfig lineConfig = new WheelView.DividerConfig();

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** Makes the wheels, filled and selected as the picker stands. */
    protected abstract List<WheelView> makeWheels();

    /** Passes the selected items to the listener. */
    protected abstract void onSubmit();

    protected WheelView newWheel() {
        WheelView wheel = new WheelView(activity);
        wheel.setTextColor(textColor);
        wheel.setTextSize(textSize);
        wheel.setDividerConfig(lineConfig);
        wheel.setOffset(offset);
        return wheel;
    }

    public void show() {
        dismiss();
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(activity);
        top.setBackgroundColor(topBackgroundColor);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", cancelTextColor, (int) (12 * dp));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        top.addView(cancel);
        TextView title = new TextView(activity);
        title.setTextSize(titleTextSize);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView submit = button(submitText, submitTextColor, (int) (12 * dp));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        top.addView(submit);
        root.addView(top);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) dp)));
        LinearLayout body = new LinearLayout(activity);
        body.setBackgroundColor(backgroundColor);
        for (WheelView wheel : makeWheels()) {
            body.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(body);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, int color, int padding) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(titleTextSize);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedTextColor, color}));
        return button;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setSubmitText(String text) {
        submitText = text;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setTitleTextSize(int sp) {
        titleTextSize = sp;
    }

    public void setLineConfig(WheelView.DividerConfig config) {
        lineConfig = config;
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int rows) {
        offset = rows;
    }

    /** The wheels here never wrap round, so there is no cycling to turn off. */
    public void setCycleDisable(boolean disable) {
    }
}
