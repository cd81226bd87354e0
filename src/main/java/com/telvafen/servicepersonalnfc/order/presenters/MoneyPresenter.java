/*
 * Posts the caller's parameters to the money calculation endpoint and routes the reply to the
 * view. The response body is parsed with Gson into RescueDetails, and its success flag decides
 * whether the view closes and shows success, or shows a prompt and possibly asks for a new login.
 * Request failures go to the view's error toast.
 */
package com.telvafen.servicepersonalnfc.order.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.RescueDetails;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MoneyPresenter implements MoneyContract.Presenter {
    private String mToken;
    private MoneyContract.View mView;
    public MoneyPresenter(@NonNull String token, MoneyContract.View mainView) {
        mToken = token;
        mView = mainView;
        // Registers with the view inside the constructor, so the view holds its presenter as soon
        // as this object exists.
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void postCalculateMoney(HashMap<String, String> map) {
        OkHttpUtils.post().url(new Method().GET_CALCULATE_MONEY).params(map)
                .build()
                .execute(new Callback<RescueDetails>() {
                    @Override
                    public RescueDetails parseNetworkResponse(Response response, int id) throws Exception {
                        // An OkHttp response body can be consumed only once, so it is read into a
                        // string a single time before Gson parses it.
                        String string = response.body().string();
                        return new Gson().fromJson(string, RescueDetails.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.showErrorToast(e,id);

                    }

                    @Override
                    public void onResponse(RescueDetails response, int id) {
                        if(response.isSuccess()){
                            // On success the view is told to close before it receives the message,
                            // so success() must not rely on the screen still being open.
                            mView.cloesActivity();
                            mView.success(response.getMessage());
                        }else {
                            // A login flag of 0 also asks the view to log in again (loginAgain
                            // comes from BaseView); in every failure case the server message is
                            // still shown as a prompt.
                            if(response.getLoginFlag()==0){ //登录
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
}
