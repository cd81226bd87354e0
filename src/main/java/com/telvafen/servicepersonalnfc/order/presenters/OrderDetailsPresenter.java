/*
 * Sends three form POSTs through OkHttpUtils: load order details, start service, and return an
 * order. Each request carries a token and an order number. Its callback parses the JSON body with
 * Gson and hands the object to the matching View method, while any failure goes to showErrorToast.
 * The constructor registers the presenter with the View, so a non-null View must exist first.
 * Every request is tagged with the presenter, so callers can cancel them by that tag.
 */
package com.telvafen.servicepersonalnfc.order.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.OrderDetailsEntity;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单详情：加载详情、开始服务、退回订单。结果都交给 View 判断成功与登录状态。
 */
public class OrderDetailsPresenter implements OrderDetailsContract.Presenter {

    /**
     * Sent as the "token" form field for detail and return requests. The photo-less start-service
     * overload uses its own token argument instead.
     */
    private String mToken;
    private OrderDetailsContract.View mView;

    public OrderDetailsPresenter(@NonNull String token, OrderDetailsContract.View view) {
        mToken = token;
        mView = view;
        // A null view fails here with a NullPointerException, so the View holds this presenter
        // from construction onward.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 获取订单详情
     */
    @Override
    public void getOrderDetails(String orderNumber) {
        // Each call creates a new Method instance to read the URL field.
        OkHttpUtils.post().url(new Method().ORDER_DETAILS)
                .tag(this)
                .addParams("token", mToken)
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new Callback<OrderDetailsEntity>() {
                    @Override
                    public OrderDetailsEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The body can only be read once, and it is read whole into memory. If
                        // this method or Gson throws, for example on malformed JSON, OkHttpUtils
                        // reports the error through onError instead of onResponse.
                        String json = response.body().string();
                        // Gson returns null for an empty body, and that null is passed to
                        // successResult unchanged.
                        return new Gson().fromJson(json, OrderDetailsEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(OrderDetailsEntity response, int id) {
                        mView.successResult(response);
                    }
                });
    }

    /**
     * 开始服务（可带服务前照片，Base64 较大，超时放宽到 60 秒）
     */
    @Override
    public void postOrderStartServce(LinkedHashMap<String, String> map) {
        // The map must already hold token, orderNumber and any photo fields, because this method
        // adds nothing itself, not even mToken.
        OkHttpUtils.post().url(new Method().ORDER_START_SERVICE)
                .tag(this)
                .params(map)
                .build()
                .connTimeOut(60 * 1000)
                .writeTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Result response, int id) {
                        mView.orderStartResult(response);
                    }
                });
    }

    /**
     * 开始服务（不带照片），orderNumber 为订单号
     */
    @Override
    public void postOrderStartServce(String orderNumber, String token) {
        // Builds the minimal form and reuses the map-based request, so both start paths share the
        // 60-second timeouts and the orderStartResult callback.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        map.put("orderNumber", orderNumber);
        postOrderStartServce(map);
    }

    /**
     * 退回订单（无法执行）
     */
    @Override
    public void postRefuseOrder(String orderNumber) {
        // Uses the library's default timeouts, unlike the start-service request.
        OkHttpUtils.post().url(new Method().ORDER_RETURN)
                .tag(this)
                .addParams("token", mToken)
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Result response, int id) {
                        mView.refuseResult(response);
                    }
                });
    }

    /**
     * 解析 Result，出错时显示错误
     */
    private abstract class ResultCallback extends Callback<Result> {
        /**
         * Shared by the start and return requests, so subclasses only supply onResponse. As a
         * non-static inner class it reaches the enclosing presenter's mView.
         */
        @Override
        public Result parseNetworkResponse(Response response, int id) throws Exception {
            String json = response.body().string();
            return new Gson().fromJson(json, Result.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            mView.showErrorToast(e, id);
        }
    }
}
