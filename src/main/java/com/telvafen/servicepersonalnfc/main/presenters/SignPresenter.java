/*
 * Signs the user in at a station in two steps: getStationList fetches the stations for the stored
 * token, and setSignAction posts the chosen station id with card data. Each reply is parsed with
 * Gson and closes the view's refresh indicator. A successful reply reaches the matching success
 * callback. A failed one prompts for login when loginFlag is 0 and shows the server message.
 * Transport failures go straight to showErrorToast.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.SendListEntity;
import com.telvafen.servicepersonalnfc.bean.SignInActionEntity;
import com.telvafen.servicepersonalnfc.bean.StationEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SignPresenter implements SignContract.Presenter {

    private SignContract.View view;

    /**
     * A null token is posted as an empty string in both requests.
     */
    private String mToken;

    private List<SendListEntity.SendList> mList = new ArrayList<>();

    /**
     * Registers with the view here, so the view can call getStationList right after construction.
     */
    public SignPresenter(@NonNull String token, SignContract.View signView) {
        mToken = token;
        view = signView;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /*
     * 获取网点
     */
    @Override
    public void getStationList() {

        // Only the token is posted, and request id 1 reaches showErrorToast on failure.
        OkHttpUtils.post()
                .url(new Method().GET_STATION)
                .id(1)
                .addParams("token", mToken != null ? mToken : "")
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<StationEntity>() {
                    @Override
                    public StationEntity parseNetworkResponse(Response response, int id) throws Exception {

                        String string = response.body().string();
                        Gson gson = new Gson();
                        StationEntity stationList = gson.fromJson(string, StationEntity.class);

                        return stationList;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(StationEntity response, int id) {

                        // Closed before the success check, so the indicator stops for both
                        // outcomes of a parsed reply.
                        view.closeListViewRefreshView();

                        if (response.isSuccess()) {

                            view.getStationSuccess(response);
                        } else {

                            // loginFlag 0 leads to loginAgain, and the message is shown either
                            // way.
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }

                            view.displayPrompt(response.getMessage());
                        }
                    }
                });

    }

    /*
     * 签到
     */
    @Override
    public void setSignAction(String stationId, String data) {

        // stationId and data are sent as given, and no request id is set.
        OkHttpUtils.post()
                .url(new Method().SIGNIN_ACTION)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("stationId", stationId)
                .addParams("iccardData", data)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<SignInActionEntity>() {
                    @Override
                    public SignInActionEntity parseNetworkResponse(Response response, int id) throws Exception {

                        String string = response.body().string();
                        Gson gson = new Gson();
                        SignInActionEntity signInActionEntity = gson.fromJson(string, SignInActionEntity.class);

                        return signInActionEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(SignInActionEntity response, int id) {

                        view.closeListViewRefreshView();

                        if (response.isSuccess()) {

                            // The whole parsed entity is handed over, and the view reads the
                            // sign-in details from it.
                            view.signInActionSuccess(response);
                        } else {

                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }

                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }


}
