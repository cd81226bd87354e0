/*
 * Loads a customer's details and adds or removes that customer from the collection over HTTP GET,
 * reporting each step to a CustomerInfoContract.View. Each of the three contract methods forwards
 * to one request method. Every request turns the view's progress on first and off again in both
 * onError and onResponse. A failed response with login flag 0 also asks the view to log in again.
 * The token and view are fixed at construction and shared by all requests.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.CustomerDetailEntity;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class CustomerInfoPresenter implements CustomerInfoContract.Presenter{

    private CustomerInfoContract.View view;
    private String mToken;

    /**
     * Calls view.setPresenter(this) at once, so the view holds this presenter as soon as
     * construction ends.
     */
    public CustomerInfoPresenter(@NonNull String token, CustomerInfoContract.View customerInfoView) {
        mToken = token;
        view = customerInfoView;
        view.setPresenter(this);
    }

    /**
     * Nothing loads here; data arrives only once postCustomerInfo is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void postCustomerInfo(String customerId) {
        postCustomerDetail(customerId);
    }

    @Override
    public void collection(String customerId) {
        postCollection(customerId);
    }

    @Override
    public void cancelCollection(String customerId) {
        postCancelCollection(customerId);
    }

    /**
     * 加载客户详情数据
     */
    public void postCustomerDetail(String customerId){
        view.setProgress(true);
        // A null token is sent as an empty string rather than left out; tag(this) groups the
        // request under this presenter in OkHttpUtils so it can be cancelled by tag.
        OkHttpUtils.get()
                .url(new Method().CUSTOMER_DETAIL)
                .tag(this)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("customerId", customerId)
                .build()
                .execute(new Callback<CustomerDetailEntity>() {
                    @Override
                    public CustomerDetailEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once and mapped by Gson onto CustomerDetailEntity
                        // before onResponse receives it.
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(jsonData, CustomerDetailEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Progress is turned off before the error is shown, so the indicator does
                        // not stay on after a failure.
                        view.setProgress(false);
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(CustomerDetailEntity response, int id) {
                        view.setProgress(false);
                        // On failure the login check runs first, and the server message is shown
                        // in every failure case, even when loginAgain was called.
                        if (response.isSuccess()){
                            view.setCustomreInfo(response);
                        }else {
                            if (response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 添加客户收藏
     */
    public void postCollection(String customerId){
        view.setProgress(true);
        OkHttpUtils.get()
                .url(new Method().CUSTOMER_COLLECTION)
                .tag(this)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("customerId", customerId)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(jsonData, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.setProgress(false);
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        view.setProgress(false);
                        // Unlike the detail request, a failed add shows no message; only a login
                        // flag of 0 leads to loginAgain.
                        if (response.isSuccess()){
                            view.setCollection(true);
                            view.displayPrompt(response.getMessage());
                        }else {
                            if (response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                        }
                    }
                });
    }

    /**
     * 删除客户收藏
     */
    public void postCancelCollection(String customerId){
        view.setProgress(true);
        OkHttpUtils.get()
                .url(new Method().CUSTOMER_CANCEL_COLLECTION)
                .tag(this)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("customerId", customerId)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(jsonData, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.setProgress(false);
                        view.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        view.setProgress(false);
                        if (response.isSuccess()){
                            // false marks the customer as no longer collected, and the server's
                            // message is shown as confirmation.
                            view.setCollection(false);
                            view.displayPrompt(response.getMessage());
                        }else {
                            if (response.getLoginFlag() == 0){
                                view.loginAgain();
                            }
                        }
                    }
                });
    }

}
