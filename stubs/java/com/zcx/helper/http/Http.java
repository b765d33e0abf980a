package com.zcx.helper.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the app framework's HTTP singleton (not served by any registry): holds the OkHttp
 * client and the loading dialog shown while requests run that were executed with isShow for an
 * Activity (or a Fragment's activity); other owners show none.
 */
public class Http {

    private static final Http INSTANCE = new Http();

    final OkHttpClient client = new OkHttpClient();

    private ProgressDialog dialog;
    private int running;

    public static Http getInstance() {
        return INSTANCE;
    }

    /** Closes the loading dialog; nothing happens when none shows. */
    public void dismiss() {
        running = 0;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Main thread: shows the dialog for the owner's activity; false when there is none. */
    boolean show(Object owner) {
        Activity activity = owner instanceof Activity ? (Activity) owner
                : owner instanceof Fragment ? ((Fragment) owner).getActivity() : null;
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (running++ == 0) {
            dialog = ProgressDialog.show(activity, null, "加载中…");
        }
        return true;
    }

    /** Main thread: a request that showed the dialog has ended. */
    void hide() {
        if (running > 0 && --running == 0) {
            dismiss();
        }
    }
}
