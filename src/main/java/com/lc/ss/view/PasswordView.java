/*
 * Six-box pay password entry with its own keypad. The constructor inflates view_password, fills
 * password_boxes with six equal-width boxes and fills password_keys with rows of three keys, each
 * key sending its label to press. press edits the digits held in a StringBuilder, redraws a dot
 * per digit and tells the listener when an added digit makes six. The caller reads the digits with
 * getStrPassword.
 */
package com.lc.ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.ss.R;
import com.lc.ss.util.OnPasswordInputFinish;

/**
 * The 6-digit pay password: six boxes showing a dot per digit entered, and its own number keys
 * (with a delete key). Once the sixth digit is entered the listener is told.
 */
public class PasswordView extends LinearLayout {

    private static final int LENGTH = 6;
    private static final String DELETE = "删除";

    private TextView[] boxes = new TextView[LENGTH];
    private StringBuilder password = new StringBuilder();
    private ImageView password_cancel;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_password, this);
        password_cancel = (ImageView) findViewById(R.id.password_cancel);
        LinearLayout password_boxes = (LinearLayout) findViewById(R.id.password_boxes);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = key(context, "");
            boxes[i].setBackgroundResource(R.drawable.shape_white_dedede);
            password_boxes.addView(boxes[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout password_keys = (LinearLayout) findViewById(R.id.password_keys);
        // Twelve labels make four rows of three; the empty label is a blank key that press
        // ignores, and DELETE removes the last digit.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < labels.length; i++) {
            // A new row starts at i = 0, 3, 6 and 9, so row is never null when a key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                password_keys.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
            }
            final String label = labels[i];
            TextView key = key(context, label);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(label);
                }
            });
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private TextView key(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(20);
        tv.setTextColor(getResources().getColor(R.color.gray_333));
        tv.setText(text);
        return tv;
    }

    private int dp(int dp) {
        // Converts dp to pixels; for example, 52 dp at density 3 is 156 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void press(String label) {
        if (DELETE.equals(label)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (label.length() > 0 && password.length() < LENGTH) {
            password.append(label);
        } else {
            // Blank keys and digits past the sixth return here without redrawing; a delete with
            // nothing entered still redraws the empty boxes.
            return;
        }
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "");
        }
        // The listener fires when an added digit completes the sixth box, not on deletes or
        // refused taps.
        if (!DELETE.equals(label) && password.length() == LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    /**
     * Returns the digits entered so far, which may be fewer than six.
     */
    public String getStrPassword() {
        return password.toString();
    }

    /**
     * The cancel image gets no handler here; the caller attaches one.
     */
    public ImageView getCancelImageView() {
        return password_cancel;
    }
}
