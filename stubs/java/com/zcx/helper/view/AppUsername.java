package com.zcx.helper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zcx.helper.util.UtilMatches;
import com.zcx.helper.util.UtilToast;

/**
 * Stand-in for the app framework's mobile-number field (not served by any registry): an EditText
 * whose getTextString gives the number typed, or, when it is not a mainland mobile number, shows
 * why in a toast and throws.
 */
public class AppUsername extends EditText {

    public AppUsername(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTextString() throws Exception {
        String text = getText().toString().trim();
        if (text.isEmpty()) {
            throw fail("请输入手机号");
        }
        if (!UtilMatches.checkMobile(text)) {
            throw fail("手机号格式不正确");
        }
        return text;
    }

    private static Exception fail(String message) {
        UtilToast.show(message);
        return new Exception(message);
    }
}
