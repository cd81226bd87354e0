/*
 * Loads completed orders one page at a time from a single endpoint, either unfiltered or filtered
 * by status label, keyword and date range, and hands the parsed result to the view. Both requests
 * post the stored token and the page number, and parse the reply body with Gson into an
 * OrderNotCompletedEntity. Each reply first closes the view's refresh indicator. On success the
 * entity goes to the view; on failure the view is asked for a new login when loginFlag is 0 and
 * then shows the server message. The constructor registers the presenter with its view.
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

public class OrderCompletedPresenter implements OrderCompletedContract.Presenter {

    /**
     * Set once in the constructor and used by every callback of both requests.
     */
    private OrderCompletedContract.OrderView view;
    /**
     * A null token is posted as an empty string, not left out.
     */
    private String mToken;

    /**
     * Calling setPresenter here gives the view its presenter before any request can be made
     * through it.
     */
    public OrderCompletedPresenter(@NonNull String token, OrderCompletedContract.OrderView completedView) {
        mToken = token;
        view = completedView;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postOrderCompleted(int pageNumber) {

        // The unfiltered query sends queryStatus 0 and empty values for every filter field. Its id
        // of 1 is passed back into each callback, so a transport failure reaches showErrorToast
        // with id 1.
        OkHttpUtils.post()
                .url(new Method().GET_COMPLETED_ORDER)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("pageNumber", "" + pageNumber)
                .addParams("queryStatus", "0")
                .addParams("orderStatus", "")
                .addParams("keyword", "")
                .addParams("startDate", "")
                .addParams("endDate", "")
                .id(1)
                .build()
                .execute(new Callback<OrderNotCompletedEntity>() {
                    @Override
                    public OrderNotCompletedEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once as a string, and its JSON is mapped into the same
                        // entity type the pending-order list uses.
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
                        // The indicator is closed before the branch, so it stops on both success
                        // and server-side failure; onError only shows the toast.
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            view.refreshListView(response);
                        } else {
                            // A loginFlag of 0 triggers loginAgain, and the server message is
                            // still shown after it.
                            if (response.getLoginFlag() == 0) {
                                view.loginAgain();
                            }
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });

    }

    @Override
    public void postFilterCpmpleted(int pageNumber, String state, String content, String startDate, String endDate) {

        // Unlike the unfiltered query, this one sends no queryStatus and sets no request id.
        // orderStatus comes from getStateCode, and keyword and dates are passed as given.
        OkHttpUtils.post()
                .url(new Method().GET_COMPLETED_ORDER)
                .addParams("token", mToken != null ? mToken : "")
                .addParams("pageNumber", "" + pageNumber)
                .addParams("orderStatus", getStateCode(state))
                .addParams("keyword", content)
                .addParams("startDate", startDate)
                .addParams("endDate", endDate)
                .build()
                .execute(new Callback<OrderNotCompletedEntity>() {
                    @Override
                    public OrderNotCompletedEntity parseNetworkResponse(Response response, int id) throws Exception {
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
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            // Filtered results go to refreshFilterListView, which keeps them apart
                            // from the plain list refresh in postOrderCompleted.
                            view.refreshFilterListView(response);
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
     * 将筛选的状态文字转换为接口状态码
     * @param state
     * @return
     */
    private String getStateCode(String state) {

        // Each of the four recognised labels maps to a fixed code, and any other label yields an
        // empty string. A null state makes the string switch throw NullPointerException, so
        // callers must pass a non-null label.
        String code = "";

        switch (state) {

            case "完成服务":
                code = "status2_finished";
                break;

            case "被退回":
                code = "status2_beituihui";
                break;

            case "已取消":
                code = "status2_canceled";
                break;

            case "已评价":
                code = "status2_evaluated";
                break;

            default:
                code = "";
                break;
        }

        return code;

    }
}
