package com.zcx.helper.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpInlet;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the stand-in for the app framework's HTTP requests (not served by any registry): what
 * AsyGet and AsyPostForm share. execute reads the request class's public fields as parameters,
 * sends them over OkHttp to the @HttpServer value (or the shop.server property) + the @HttpInlet
 * value, hands the answer's JSON to parser off the main thread and reports to the callback on it.
 */
abstract class AsyRequest<T> {

    private static final String FAILED = "网络异常，请稍后重试";

    public String TOAST = "";

    private final AsyCallBack<T> callBack;

    AsyRequest(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** Turns the answer into the result; null means the request failed. Requests override it. */
    protected T parser(JSONObject root) throws Exception {
        return null;
    }

    /** The HTTP request for this URL and these parameter values (field name to value). */
    abstract Request build(String url, Map<String, Object> params);

    public void execute(Object owner) {
        execute(owner, true, 0);
    }

    public void execute(Object owner, int type) {
        execute(owner, true, type);
    }

    public void execute(Object owner, boolean isShow) {
        execute(owner, isShow, 0);
    }

    public void execute(boolean isShow, int type) {
        execute(null, isShow, type);
    }

    public void execute(Object owner, final boolean isShow, final int type) {
        Request request = build(url(), params());
        final boolean shown = isShow && Http.getInstance().show(owner);
        Http.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("AsyRequest", call.request().url() + ": " + e);
                deliver(null, null, FAILED, type, shown);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject root = new JSONObject(response.body().string());
                    T t;
                    String toast;
                    synchronized (AsyRequest.this) {
                        t = parser(root);
                        toast = TOAST;
                    }
                    deliver(t, root, toast, type, shown);
                } catch (Exception e) {
                    Log.w("AsyRequest", call.request().url() + ": " + e);
                    deliver(null, null, FAILED, type, shown);
                }
            }
        });
    }

    private void deliver(final T t, final JSONObject root, final String toast, final int type, final boolean shown) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    Http.getInstance().hide();
                }
                try {
                    if (t != null) {
                        callBack.onSuccess(toast, type, root, t);
                    } else {
                        callBack.onFail(toast, type, root);
                    }
                } catch (Exception e) {
                    Log.e("AsyRequest", "callback failed", e);
                }
                try {
                    callBack.onEnd(toast, type);
                } catch (Exception e) {
                    Log.e("AsyRequest", "callback failed", e);
                }
            }
        });
    }

    private String url() {
        String server = System.getProperty("shop.server");
        for (Class<?> c = getClass(); server == null; c = c.getSuperclass()) {
            HttpServer note = c.getAnnotation(HttpServer.class);
            server = note == null ? null : note.value();
        }
        return server + getClass().getAnnotation(HttpInlet.class).value();
    }

    /** The public instance fields of the request class, read now. */
    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        for (Field f : getClass().getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.getDeclaringClass() != AsyRequest.class) {
                try {
                    params.put(f.getName(), f.get(this));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
