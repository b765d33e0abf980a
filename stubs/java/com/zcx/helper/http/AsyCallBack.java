package com.zcx.helper.http;

/**
 * Stand-in for the app framework's request callback (not served by any registry). Runs on the main
 * thread: onSuccess when the request's parser returns non-null, otherwise onFail, then always
 * onEnd. toast is the request's TOAST (a fixed text on a network failure), type the int given to
 * execute. The 4- and 3-argument forms call their shorter form, so overriding either one works.
 * Declares nothing else: code in anonymous subclasses reaches the enclosing class by simple names.
 */
public class AsyCallBack<T> {

    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type, Object o) throws Exception {
        onFail(toast, type);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
