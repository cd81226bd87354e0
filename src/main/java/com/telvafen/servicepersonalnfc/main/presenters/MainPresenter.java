/*
 * Loads the user's message count and profile over HTTP POST when start() runs, stores both in
 * BaseApplication static fields and pushes them to MainContract.View. The two requests are
 * independent, so their callbacks can arrive in either order. A failed profile response with login
 * flag 0 asks the view to log in again, while a failed message-count response is dropped without
 * notice.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.Information;
import com.telvafen.servicepersonalnfc.bean.MessageNumber;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MainPresenter implements MainContract.Presenter{

    private MainContract.View mMainView;
    private String mToken;

    public MainPresenter(@NonNull String token, MainContract.View mainView) {
        mToken = token;
        mMainView = mainView;
        mMainView.setPresenter(this);
    }

    @Override
    public void start() {
        // Both requests start without waiting for each other.
        getMessageNumber();
        getInformation();
    }

    /**
     * 获取用户消息数量
     */
    private void getMessageNumber() {
        OkHttpUtils.post()
                .url(new Method().IS_READ_MESSAGE)
                .addParams("token", mToken)
                .build()
                .execute(new Callback<MessageNumber>() {
                    @Override
                    public MessageNumber parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(jsonData, MessageNumber.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mMainView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(MessageNumber response, int id) {
                        // Only a successful response is cached in BaseApplication.msgNumber and
                        // shown; an unsuccessful one gets no prompt and no login check.
                        if (response.isSuccess()) {
                            BaseApplication.msgNumber = response;
                            mMainView.refreshUserMsgNumber(response);
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getInformation() {
        OkHttpUtils.post()
                .url(new Method().INFORMATION)
                .addParams("token", mToken)
                .build()
                .execute(new Callback<Information>() {
                    @Override
                    public Information parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonData = response.body().string();
                        Gson gson = new Gson();
                        return gson.fromJson(jsonData, Information.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mMainView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Information response, int id) {
                        if (response.isSuccess()) {
                            // User info is stored and pushed to the view before the region is
                            // stored, so while refreshUserInformation runs,
                            // BaseApplication.regionBean still holds its previous value.
                            initUserInformation(response.getEntity());
                            initUserRegion(response.getRegion());
                        } else {
                            if (response.getLoginFlag() == 0){
                                mMainView.loginAgain();
                            }
                            mMainView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    private void initUserRegion(Information.RegionBean region) {
        BaseApplication.regionBean = region;
    }

    private void initUserInformation(@NonNull Information.EntityBean userInfo) {
        BaseApplication.userInfo = userInfo;
        // A missing service telephone is replaced with a fixed default, so the view and later
        // readers of BaseApplication.userInfo get a non-null number.
        if (BaseApplication.userInfo.getServiceTelephone() == null) {
            BaseApplication.userInfo.setServiceTelephone("055501234");
        }
        mMainView.refreshUserInformation(userInfo);
    }
}
