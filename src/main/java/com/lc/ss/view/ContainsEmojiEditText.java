package com.lc.ss.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that refuses emoji: typed or pasted emoji are dropped, other text is kept.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; ) {
                    int c = Character.codePointAt(source, i);
                    if (isEmoji(c)) {
                        dropped = true;
                    } else {
                        kept.appendCodePoint(c);
                    }
                    i += Character.charCount(c);
                }
                return dropped ? kept.toString() : null;
            }
        }});
    }

    // Characters outside the basic plane (emoji and pictographs), symbols and dingbats,
    // and the joiners and variation selector that build emoji sequences.
    private static boolean isEmoji(int c) {
        return c > 0xFFFF || (c >= 0x2600 && c <= 0x27BF) || c == 0x200D || c == 0xFE0F || c == 0x20E3;
    }
}
