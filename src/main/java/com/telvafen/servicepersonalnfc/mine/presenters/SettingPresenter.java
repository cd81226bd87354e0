/*
 * Signs the user out when the presenter is started. The constructor stores the token and registers
 * itself with the view. start posts the token to the sign-out endpoint and parses the JSON reply
 * into Result. It then reports success to the view, or shows the server message and asks for a new
 * login when the login flag is 0. Network errors and every reply close the loading view first.
 */
package com.telvafen.servicepersonalnfc.mine.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View mView;
    private String mToken;

    public SettingPresenter(@NonNull String token, SettingContract.View view) {
        mToken = token;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Each call to start sends a new sign-out request, so the view decides when and how often
        // sign-out happens.
        signOut(mToken);
    }

    private void signOut(@NonNull String token) {
        mView.showLoadingView();
        OkHttpUtils.post().url(new Method().SIGN_OUT).addParams("token", token).build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String json = response.body().string();
                        return new Gson().fromJson(json, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.closeLoaddingView();
                        mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // Loading is closed before branching, so it is hidden whatever the
                        // outcome.
                        mView.closeLoaddingView();
                        if (response.isSuccess()) {
                            mView.signOutSuccess();
                        } else {
                            if (response.getLoginFlag() == 0) {
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
}
