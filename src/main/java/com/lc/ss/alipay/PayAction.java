package com.lc.ss.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Alipay payment of one order. The screen subclasses it: onSuccess when Alipay reports the order
 * paid (resultStatus "9000"), onEnd for any other ending (cancelled, failed or pending). Both run on
 * the main thread.
 */
public abstract class PayAction {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PayAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays totalAmount yuan (e.g. "12.50") for order outTradeNo; the server hears the outcome at
     * notifyUrl. PayTask blocks, so it runs on a worker thread.
     */
    public void pay(String notifyUrl, String subject, String body, String outTradeNo, String totalAmount) {
        final String orderInfo = "notify_url=" + encode(notifyUrl)
                + "&subject=" + encode(subject)
                + "&body=" + encode(body)
                + "&out_trade_no=" + encode(outTradeNo)
                + "&total_amount=" + encode(totalAmount);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                final boolean paid = "9000".equals(result.get("resultStatus"));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            onSuccess();
                        } else {
                            onEnd();
                        }
                    }
                });
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();
}
