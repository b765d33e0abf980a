package com.lc.ss.util;

import android.widget.EditText;

/**
 * Helpers for the map search screen's input.
 */
public class AMapUtil {

    /**
     * The field's trimmed text, or "" when the field or its text is missing.
     */
    public static String checkEditText(EditText editText) {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * True for null, empty or blank text.
     */
    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
