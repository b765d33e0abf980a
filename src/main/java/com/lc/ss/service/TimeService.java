/*
 * Background service that fetches list entries and runs a countdown for each entry whose second
 * field is positive, broadcasting each step under MiaoShaView.ACTION. Callers go through
 * StartService, which stores the static callback and then either starts the service or hands back
 * the running instance. onCreate then publishes the new instance through that callback.
 * executeList sets the page on a shared request and runs it. The request's success handler
 * replaces the timers in the map, which are keyed by seckillgood_id, before it forwards the
 * result, and each timer removes its own entry when it finishes.
 */
package com.lc.ss.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lc.ss.conn.GetMiaoShaList;
import com.lc.ss.model.MiaoSha;
import com.lc.ss.view.MiaoShaView;
import com.zcx.helper.http.AsyCallBack;

import java.util.HashMap;
import java.util.Map;

public class TimeService extends Service {

    public final static int REFRESH = 0;
    public final static int NEXT = 1;
    /**
     * Set in onCreate; while it is null, StartService launches the service instead of reusing it.
     */
    private static TimeService INSTANCE;
    private static OnListCallBack listCallBack;
    /**
     * Active timers keyed by seckillgood_id, so a refreshed list replaces a countdown rather than
     * duplicating it.
     */
    private Map<String, TimeCount> map = new HashMap<>();

    /**
     * Every executeList call reuses this one request object and overwrites its page field.
     */
    private GetMiaoShaList getMiaoShaList = new GetMiaoShaList(1, new AsyCallBack<GetMiaoShaList.MiaoShaListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMiaoShaList.MiaoShaListInfo info) throws Exception {
            for (int i = 0; i < info.list.size(); i++) {
                MiaoSha miaoSha = info.list.get(i);

                // Entries with a second of zero or less get no new timer, and any timer already
                // running for them is left as it is.
                if (miaoSha.second > 0) {
                    // restart the countdown for an item that is already being counted
                    if(map.containsKey(miaoSha.seckillgood_id)){
                        map.get(miaoSha.seckillgood_id).cancel();
                        map.remove(miaoSha.seckillgood_id);
                    }
                    // startThread starts the CountDownTimer and returns it, so it can be stored in
                    // one expression.
                    map.put(miaoSha.seckillgood_id, new TimeCount(miaoSha.seckillgood_id, miaoSha.second).startThread());
                }
            }
            // Runs after every timer has started; listCallBack must already be set by
            // StartService.
            listCallBack.onSuccess(toast, type, info);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Forwards the request's end notice to the same static callback.
            listCallBack.onEnd(toast, type);
        }
    });

    /**
     * Sets the page on the shared request and then executes it; isShow and type are passed through
     * unchanged.
     */
    public void executeList(Context context, boolean isShow, int page, int type) {
        getMiaoShaList.page = page;
        getMiaoShaList.execute(context, isShow, type);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // INSTANCE is assigned inside this call, so it stays null if no callback was registered
        // before the service was created.
        if (listCallBack != null)
            listCallBack.onInstance(INSTANCE = this);
    }

    public static void StartService(Context context, OnListCallBack onListCallBack) {
        // The callback is replaced on every call, so only the latest caller receives list results.
        listCallBack = onListCallBack;
        if (INSTANCE == null)
            context.startService(new Intent(context, TimeService.class));
        else
            onListCallBack.onInstance(INSTANCE);
    }

    public interface OnListCallBack {
        void onSuccess(String toast, int type, GetMiaoShaList.MiaoShaListInfo info) throws Exception;

        void onEnd(String toast, int type) throws Exception;

        void onInstance(TimeService timeService);
    }

    /**
     * Counts down timeCount seconds with one tick per second; for example, 90 becomes a 90000 ms
     * timer.
     */
    public class TimeCount extends CountDownTimer {
        public String id;
        /**
         * One Intent is reused for every broadcast; putExtra overwrites the previous type, id and
         * countdown.
         */
        private Intent intent = new Intent(MiaoShaView.ACTION);

        public TimeCount(String id, int timeCount) {
            super(timeCount * 1000, 1000);
            this.id = id;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Sends type 1 and the whole seconds left; for example, 4500 ms remaining broadcasts
            // 4.
            TimeService.this.sendBroadcast(intent
                    .putExtra("type", 1)
                    .putExtra("id", id)
                    .putExtra("countdown", (int) millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The final broadcast uses type 0 and countdown 0, and then the id is freed in the
            // map.
            TimeService.this.sendBroadcast(intent
                    .putExtra("type", 0)
                    .putExtra("id", id)
                    .putExtra("countdown", 0));
            map.remove(id);
        }

        public TimeCount startThread() {
            start();
            return this;
        }
    }

    /**
     * Counts down on its own thread and broadcasts once a second until the countdown passes zero.
     */
    public class TimeThread extends Thread {
        public String id;
        public int countdown;
        public boolean flag = true;
        private Intent intent = new Intent(MiaoShaView.ACTION);

        public TimeThread(String id, int countdown) {
            this.id = id;
            this.countdown = countdown;
        }

        @Override
        public void run() {
            while (flag) {
                try {
                    // flag turns false once countdown is 0, so that last pass still sends type 0
                    // with countdown 0; starting at 2 sends 2, 1, then 0.
                    TimeService.this.sendBroadcast(intent.putExtra("type", (flag = countdown > 0) ? 1 : 0)
                            .putExtra("id", id)
                            .putExtra("countdown", countdown--));
                    // An interrupt during the sleep cuts the pause short, and the loop carries on.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }
            }
            map.remove(id);
            interrupt();
        }

        public TimeThread startThread() {
            start();
            return this;
        }
    }
}
