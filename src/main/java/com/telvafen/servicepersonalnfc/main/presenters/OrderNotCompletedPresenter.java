/*
 * Fetches one page of pending orders for the stored token and routes the parsed reply to the view.
 * On success the list goes to the view; on failure a login prompt is raised when loginFlag is 0
 * and the server message is shown. The constructor registers the presenter with its view before
 * any request.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class OrderNotCompletedPresenter implements OrderNotCompletedContract.Presenter {

    private OrderNotCompletedContract.View view;
    private String mToken;

    public OrderNotCompletedPresenter(@NonNull String token, OrderNotCompletedContract.View notCompletedView) {
        mToken = token;
        view = notCompletedView;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postOrderNotCompleted(int pageNumber) {
        // Only the token and the page number are posted, and a null token goes out as an empty
        // string.
        OkHttpUtils.post().url(new Method().GET_NOT_COMPLETED_ORDER)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("pageNumber", "" + pageNumber)
                .build()
                .execute(new Callback<OrderNotCompletedEntity>() {
                    @Override
                    public OrderNotCompletedEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The Gson parse runs here rather than in onResponse, so malformed JSON
                        // raises its exception from this method.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        OrderNotCompletedEntity orderNotCompletedEntity = gson.fromJson(string, OrderNotCompletedEntity.class);
                        return orderNotCompletedEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(OrderNotCompletedEntity response, int id) {
                        // The refresh indicator closes on every parsed reply, whether it succeeded
                        // or not, before the branch.
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            view.refreshListView(response);
                        } else {
                            // loginFlag 0 asks for a new login, and the message is shown in either
                            // failure case.
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
}
