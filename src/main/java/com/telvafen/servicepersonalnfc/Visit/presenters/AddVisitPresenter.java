/*
 * Carries out the add-visit contract's requests as form POSTs through OkHttpUtils. In each request
 * the body is read once as a string, turned into an entity by Gson and passed to onResponse. Each
 * outcome is turned into View calls. Create and delete show a loading view and close it in both
 * callbacks, then toast and finish on success. The address and station requests show no loading
 * view. The constructor registers the presenter with the view, which all callbacks then use
 * through mView.
 */
package com.telvafen.servicepersonalnfc.Visit.presenters;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.bean.StationEntity;
import com.telvafen.servicepersonalnfc.bean.VisitCurrentMapEntity;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AddVisitPresenter implements AddVisitContract.Presenter{
    private AddVisitContract.View mView;
    public AddVisitPresenter(AddVisitContract.View view){
        // The view is held for the presenter's whole life, and every network callback reports to
        // it.
        mView = view;
        // Registering here means the view has its presenter as soon as construction returns.
        mView.setPresenter(this);
    }
    @Override
    public void start() {

    }

    @Override
    public void postVisitRecord(@NonNull LinkedHashMap<String, String> params) {
        mView.showLoadingView();
        PostFormBuilder build = OkHttpUtils.post().url(new Method().ADD_VISIT_RECORD)
                .tag(this);
        // Each timeout is 60 * 1000 = 60000 ms, so 60 seconds for connect, write and read. The
        // other requests keep the library defaults.
        build.params(params).build()
                .connTimeOut(60 * 1000)
                .writeTimeOut(60*1000)
                .readTimeOut(60*1000)
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int i) throws Exception {
                        // The response body can be read only once, so it is read here and the
                        // string is parsed.
                        String result = response.body().string();
                        Result mResult = new Gson().fromJson(result, Result.class);
                        return mResult;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mView.closeLoaddingView();
                        mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Result response, int i) {
                        mView.closeLoaddingView();
                        // On failure, a loginFlag of 0 also asks the view to log in again, but the
                        // server message is still shown after that.
                        if (response.isSuccess()){
                            mView.showSuccessToast(response.getMessage());
                            mView.finishActivity();
                        } else {
                            if (response.getLoginFlag() == 0){
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void deleteVisitRecord(@NonNull String visitRecordId) {
        mView.showLoadingView();
        OkHttpUtils.post()
                .url(new Method().DELETE_VISIT_RECORD)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(BaseApplication.token))
                .addParams("visitRecordId", visitRecordId)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        Result ms = new Gson().fromJson(result, Result.class);
                        return ms;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.closeLoaddingView();
                        mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // A failed delete shows the server message but does not check loginFlag
                        // the way the create request does.
                        mView.closeLoaddingView();
                        if (response.isSuccess()){
                            mView.showSuccessToast(response.getMessage());
                            mView.finishActivity();
                        } else {
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void postAddress(@NonNull String visitCustomerId) {
        OkHttpUtils.post()
                .url(new Method().GET_CUSTOMERCURRENTADDRESS)
                .tag(this)
                .addParams("token", BaseApplication.token)
                .addParams("customerId",visitCustomerId)
                .build()
                .execute(new Callback<VisitCurrentMapEntity>() {
                    @Override
                    public VisitCurrentMapEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        VisitCurrentMapEntity entity = new Gson().fromJson(result, VisitCurrentMapEntity.class);
                        return entity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.closeLoaddingView();
                        mView.showErrorToast(e);
                    }

                    @SuppressLint("ResourceType")
                    @Override
                    public void onResponse(VisitCurrentMapEntity response, int id) {
                        // A response that is not a success causes no view call, so the screen
                        // stays unchanged.
                        if (response.isSuccess()){
                            mView.updataView(response);
                        }
                    }
                });
    }

    @Override
    public void getStationList(){
        OkHttpUtils.post()
                .url(new Method().GET_STATION)
                .id(1)
                .addParams("token", BaseApplication.token != null ? BaseApplication.token : "")
                .build()
                .execute(new Callback<StationEntity>() {
                    @Override
                    public StationEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String result = response.body().string();
                        Gson gson = new Gson();
                        StationEntity entity = gson.fromJson(result, StationEntity.class);
                        return entity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // No loading view is closed here because getStationList never opens one.
                        mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(StationEntity response, int id) {
                        if (response.isSuccess()) {
                            mView.getStationSuccess(response);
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
