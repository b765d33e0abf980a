package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the app framework's verification-code field (not served by any registry): an
 * EditText whose getTextString gives the trimmed code, "" when nothing is typed.
 */
public class AppVerification extends EditText {

    public AppVerification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() {
        return getText().toString().trim();
    }
}
