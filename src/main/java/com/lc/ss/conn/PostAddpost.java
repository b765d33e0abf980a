/*
 * Posts a shared order with text content, a number and a list of image files for uid, returning
 * "1" with a success toast on code "200" and null with a failure toast otherwise.
 */
package com.lc.ss.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet(Conn.ADDPOST)
/**
 * 晒单
 */
public class PostAddpost extends BaseAsyPost<Object> {
    public PostAddpost(String uid, String content, String number, List<File> picarr, AsyCallBack<Object> back) {
        super(back);
        this.uid = uid;
        this.content = content;
        this.number = number;
        this.picarr = picarr;
    }

    public String uid;
    public String content;
    public String number;
    public List<File> picarr;


    /**
     * Turns a zero-based index into a one-based suffix: key "picarr" with num 0 gives "picarr1",
     * and num 2 gives "picarr3".
     */
    @Override
    protected String fieldKey(String key, int num) {
        return key + (num + 1);
    }

    @Override
    protected Object parser(JSONObject root) {
        Object data = null;

        if (root.optString("code").equals("200")) {
            data = "1";
            TOAST = "提交成功";
        } else {
            TOAST = "提交失败";
        }
        return data;

    }
}
