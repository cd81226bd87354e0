/*
 * Sends a phone-number change for the given token to the server and reports the outcome to the
 * view. The constructor registers itself with the view. modifyPhoneNumber shows a loader, posts
 * the form and parses the reply as a Result. It closes the loader on every outcome, then finishes,
 * prompts or asks for a new login.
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

public class ModifyPhonePresenter implements ModifyPhoneContract.Presenter {

    private String mToken;
    private ModifyPhoneContract.View mView;

    public ModifyPhonePresenter(String token, ModifyPhoneContract.View view) {
        mToken = token;
        mView = view;
        // Called after both fields are set, so the view may use the presenter at once.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 修改联系电话
     */
    @Override
    public void modifyPhoneNumber(@NonNull String phoneNumber) {
        mView.showLoadingView();
        OkHttpUtils.post().url(new Method().MODIFY_PHONE)
                .addParams("token", mToken)
                .addParams("mobilePhone", phoneNumber)
                .build().execute(new Callback<Result>() {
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
                mView.closeLoaddingView();
                if (response.isSuccess()) {
                    mView.finishActivity();
                } else {
                    // A login flag of 0 triggers a new login, and the server message is still
                    // shown in the same branch.
                    if (response.getLoginFlag() == 0) {
                        mView.loginAgain();
                    }
                    mView.displayPrompt(response.getMessage());
                }
            }
        });
    }
}
