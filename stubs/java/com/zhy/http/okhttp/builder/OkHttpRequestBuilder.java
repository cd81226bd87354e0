// Stand-in for the okhttputils library (com.zhy.http.okhttp): common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected Object tag;
    protected int id;
    protected LinkedHashMap<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T addParams(String key, String val) {
        // null 按空字符串发送
        params.put(key, val == null ? "" : val);
        return self();
    }

    public abstract RequestCall build();
}
