// Plain stand-in for the JPush SDK (not served by any registry; the push service is not reached from
// here): setTags answers on a worker thread with code 0 and the tags, as the service accepting them.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static void setTags(Context context, Set<String> tags, final TagAliasCallback callback) {
        final Set<String> accepted = Collections.unmodifiableSet(new LinkedHashSet<>(tags));
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, accepted);
            }
        }, "JPush").start();
    }
}
