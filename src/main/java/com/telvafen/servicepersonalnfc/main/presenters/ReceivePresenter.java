/*
 * Drives the dispatch-order list: it fetches pages of dispatched orders, accepts or refuses single
 * orders and switches whether the user takes orders. Each of these is one HTTP call whose JSON
 * reply is parsed with Gson. The page fetch appends new items to a list shared with the caller and
 * updates the global accept count. Accept, refuse and the switch read the token from
 * BaseApplication rather than the one passed in. Any failed reply with loginFlag 0 triggers
 * loginAgain, and transport failures go to showErrorToast.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.bean.SendListEntity;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ReceivePresenter implements ReceiveContract.Presenter {

    private ReceiveContract.View view;

    private String mToken;

    /**
     * The constructor replaces this with the caller's list, so items appended here are visible to
     * whoever passed that list in.
     */
    private List<SendListEntity.SendList> mList = new ArrayList<>();

    /**
     * The list is kept by reference. A null list would make addAll throw on the first successful
     * page.
     */
    public ReceivePresenter(@NonNull String token, List<SendListEntity.SendList> list, ReceiveContract.View receiveView) {
        mToken = token;
        view = receiveView;
        mList = list;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    public void postReceiveOrder(int page) {
        // Posts the token and page number with request id 1, which each callback receives.
        OkHttpUtils.post()
                .url(new Method().SEND_LIST)
                .id(1)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("pageNumber", "" + page)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<SendListEntity>() {
                    @Override
                    public SendListEntity parseNetworkResponse(Response response, int id) throws Exception {

                        String string = response.body().string();
                        Gson gson = new Gson();

                        SendListEntity sendListEntity = gson.fromJson(string, SendListEntity.class);
                        return sendListEntity;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(SendListEntity response, int id) {
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {

                            // The global message counter may be unset, so the accept count is
                            // copied into it only when it exists.
                            if (BaseApplication.msgNumber != null) {
                                BaseApplication.msgNumber.setAcceptCount(response.getAcceptCount());
                            }

                            // Items are appended and never cleared in this class, so a caller
                            // reloading from page 1 has to empty the list itself. For example,
                            // loading pages 1 and 2 of 10 items each leaves 20 items.
                            mList.addAll(response.getList());

                            view.refreshListView(response);
                        } else {
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }

                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /*
     * 接受推送（派工单）
     * @param orderNumber
     */
    public void postAccept(String orderNumber, String time) {

        // Uses GET and the static BaseApplication.token rather than mToken; a null token is sent
        // as an empty string.
        OkHttpUtils.get().url(new Method().ACCEPT_SERVE_ORDER)
                .addParams("token", BaseApplication.token != null
                        ? BaseApplication.token
                        : "")
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();

                        Result result = gson.fromJson(string, Result.class);

                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(Result response, int id) {

                        // Only a failed reply with loginFlag 0 asks for a new login.
                        if (!response.isSuccess()) {
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }
                        }

                        // The view gets the Result and the time passed in whether the call
                        // succeeded or not, and then the server message is shown.
                        view.acceptOrderSuccess(response, time);

                        view.displayPrompt(response.getMessage());
                    }
                });
    }

    /*
     * 拒绝推送（派工单）
     * @param orderNumber
     */
    public void postRefuse(String orderNumber) {

        OkHttpUtils.get().url(new Method().REFUSE_SERVE_ORDER)
                .addParams("token", BaseApplication.token != null
                        ? BaseApplication.token
                        : "")
                .addParams("orderNumber", orderNumber)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        Gson gson = new Gson();

                        Result result = gson.fromJson(string, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // A successful refusal first asks the view to reload its orders. The
                        // Result and the message then go to the view in every case.
                        if (response.isSuccess()) {
                            view.refreshOrder();
                        }

                        if (!response.isSuccess()) {
                            if (response.getLoginFlag() == 0) {

                                view.loginAgain();
                            }
                        }

                        view.refuseOrderSuccess(response);

                        view.displayPrompt(response.getMessage());
                    }
                });
    }

    /*
     * 是否接单开关
     *
     * @param acceptOrder
     */
    @Override
    public void whetherAcceptOrder(boolean acceptOrder) {

        // acceptOrder true is sent as 1 and false as 0. The token goes through
        // MaStringUtil.stringsIsEmpty before it is posted.
        OkHttpUtils.get().url(new Method().WHETHER_ACCEPT_ORDER)
                .addParams("token", MaStringUtil.stringsIsEmpty(BaseApplication.token))
                .addParams("acceptOrder", acceptOrder ? "1" : "0")
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {

                        String string = response.body().string();

                        Gson gson = new Gson();
                        Result result = gson.fromJson(string, Result.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(Result response, int id) {

                        if (!response.isSuccess()) {
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }
                        }
                        // Only the server message reaches the view, since this switch has no
                        // separate success callback.
                        view.displayPrompt(response.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh(int page) {

        // The page is passed straight through, so asking for page 1 appends to whatever the shared
        // list already holds.
        postReceiveOrder(page);
    }

    @Override
    public void acceptOrder(String orderNumber, String time) {
        postAccept(orderNumber, time);
    }

    @Override
    public void refuseOrder(String orderNumber) {
        postRefuse(orderNumber);
    }
}
