// Stand-in for the okhttputils library (com.zhy.http.okhttp): form POST request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST：参数放进表单（UTF-8）
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    public PostFormBuilder id(int id) {
        this.id = id;
        return this;
    }

    /**
     * Merges the map into params added before, unlike okhttputils, whose params(Map) replaces the
     * whole map.
     */
    public PostFormBuilder params(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            addParams(e.getKey(), e.getValue());
        }
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder(Charset.forName("UTF-8"));
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        return new RequestCall(request, id);
    }
}
