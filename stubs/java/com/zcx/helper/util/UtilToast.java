package com.zcx.helper.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Stand-in for the app framework's toast helper (not served by any registry): shows a short toast
 * with the application context on the main thread, from any thread; null or "" shows nothing.
 */
public class UtilToast {

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UtilApp.context(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
