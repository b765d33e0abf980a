package com.zcx.helper.http;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for the app framework's POST request (not served by any registry): the public fields go
 * as a form (null as ""), or as multipart when a field holds a File (one part named after the
 * field), a List of File (parts named fieldKey(field, index)) or a Map of name to List of File
 * (parts named fieldKey(name, index)). See AsyRequest.
 */
public abstract class AsyPostForm<T> extends AsyRequest<T> {

    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    public AsyPostForm(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }

    /** The part name of the num-th (from 0) file of a list. */
    protected String fieldKey(String key, int num) {
        return key + num;
    }

    @Override
    Request build(String url, Map<String, Object> params) {
        boolean files = false;
        for (Object v : params.values()) {
            files |= v instanceof File || v instanceof List || v instanceof Map;
        }
        RequestBody body;
        if (files) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                if (v instanceof File) {
                    addFile(b, e.getKey(), (File) v);
                } else if (v instanceof List) {
                    addFiles(b, e.getKey(), (List<?>) v);
                } else if (v instanceof Map) {
                    for (Map.Entry<?, ?> m : ((Map<?, ?>) v).entrySet()) {
                        addFiles(b, String.valueOf(m.getKey()), (List<?>) m.getValue());
                    }
                } else {
                    b.addFormDataPart(e.getKey(), v == null ? "" : String.valueOf(v));
                }
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                b.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            body = b.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    private void addFiles(MultipartBody.Builder b, String key, List<?> files) {
        for (int i = 0; i < files.size(); i++) {
            addFile(b, fieldKey(key, i), (File) files.get(i));
        }
    }

    private static void addFile(MultipartBody.Builder b, String name, File file) {
        b.addFormDataPart(name, file.getName(), RequestBody.create(FILE, file));
    }
}
