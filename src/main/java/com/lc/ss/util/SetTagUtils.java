/*
 * Registers the logged-in user's id as a JPush tag. setTags reads the UID from preferences, puts
 * it in a one-element set and posts a message. The Handler then calls JPushInterface.setTags with
 * the stored context and set. The callback stores a success flag in preferences, or on code 6002
 * posts the same message again after 60 seconds. The context and set fields are shared by these
 * steps, so setTags must fill them before the handler runs.
 */
package com.lc.ss.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lc.ss.BaseApplication;
import com.zcx.helper.util.UtilToast;

import java.util.HashSet;
import java.util.Set;

public class SetTagUtils{

    private Context context;
    private Set<String> set;

    // 极光推送别名、标签
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Code 0 saves the success flag. Each 6002 reply schedules one more attempt through the
     * handler. Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    // 保存已成功设置标签的状态
                    BaseApplication.BasePreferences.saveIsSetTag(true);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
                    break;
            }
        }
    };
    private String TAG = "设置别名标签";

    /**
     * Each MSG_SET_ALIAS message makes one setTags call with whatever context and set the last
     * setTags stored, so a retry reuses the same tag set.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setTags(context, set, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    public void setTags(Context context) {
            set = new HashSet<>();
            String uid = BaseApplication.BasePreferences.readUID();
            if (uid != null && !uid.isEmpty()) {
                set.add(uid);
            }
        // A null or empty UID leaves the set empty, so only a toast is shown, no request is sent
        // and the stored context is not updated.
        if (set.size() <= 0) {
            UtilToast.show("标签集合 没有值, 也就是没有用户id");
        } else {
            this.context = context;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS));
        }
    }
}
