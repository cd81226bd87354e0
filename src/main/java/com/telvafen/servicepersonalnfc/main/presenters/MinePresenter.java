/*
 * Supplies the personal-info screen with user information, either from the object passed to the
 * constructor or, when that is null, by posting the token to the information endpoint. A
 * successful fetch stores the user and region in BaseApplication static fields and pushes the user
 * to MineContract.View. A failed fetch shows an error or the server prompt and may ask the view to
 * log in again.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.Information;
import com.telvafen.servicepersonalnfc.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class MinePresenter implements MineContract.Presenter{

    private String mToken;
    private MineContract.View mView;
    private Information.EntityBean userInfo;

    /**
     * userInfo may be null, and that is what makes start() fetch from the server.
     */
    public MinePresenter(String mToken, Information.EntityBean userInfo, MineContract.View mView) {
        this.mToken = mToken;
        this.userInfo = userInfo;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadUserInformation();
    }

    /**
     * 加载用户基本信息
     */
    private void loadUserInformation(){
        // The object passed in is shown directly and no request is made. The field is never
        // updated after a fetch, so with a null start value each start() sends a new request.
        if (userInfo != null){
            mView.setUserInformation(userInfo);
            return;
        }
        LogUtils.logError("MineFragment load user information");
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
                        mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Information response, int id) {
                        if (response.isSuccess()) {
                            initUserInformation(response.getEntity());
                            initUserRegion(response.getRegion());
                        } else {
                            // A login flag of 0 leads to loginAgain, and the server message is
                            // shown in every failure case.
                            if (response.getLoginFlag() == 0){
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 初始化用户区域信息
     */
    private void initUserRegion(Information.RegionBean region) {
        BaseApplication.regionBean = region;

    }

    /**
     * 初始化用户信息
     */
    private void initUserInformation(@NonNull Information.EntityBean userInfo) {
        BaseApplication.userInfo = userInfo;
        // Fills a missing service telephone with a fixed default before the view sees the object,
        // as MainPresenter does.
        if (BaseApplication.userInfo.getServiceTelephone() == null) {
            BaseApplication.userInfo.setServiceTelephone("055501234");
        }
        mView.setUserInformation(BaseApplication.userInfo);
    }
}
