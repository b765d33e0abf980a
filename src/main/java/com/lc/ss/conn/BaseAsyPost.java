/*
 * Form-POST counterpart of BaseAsyGet: it is annotated with Conn.SERVICE, and its constructor only
 * forwards the callback to AsyPostForm.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPostForm;
import com.zcx.helper.http.note.HttpServer;

// 基地址
@HttpServer(Conn.SERVICE)
public class BaseAsyPost<T> extends AsyPostForm<T> {
    public BaseAsyPost(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }
}
