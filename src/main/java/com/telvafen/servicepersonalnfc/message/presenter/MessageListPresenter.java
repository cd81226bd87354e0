/*
 * Fetches paged lists of order or emergency messages and marks single messages as read, through
 * POST requests that carry the token given to the constructor. Fetched items go into mList, which
 * is the list object passed to the constructor, so the caller's list fills up: page 1 replaces its
 * contents and later pages are appended. A read call searches the list it is handed, sets the read
 * flag on the matching item and reports that item to the view. Network errors go to showErrorToast
 * with the request id; an unsuccessful reply with loginFlag 0 makes the view log in again and
 * shows the server message.
 */
package com.telvafen.servicepersonalnfc.message.presenter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.MessageList;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息列表界面逻辑
 */

public class MessageListPresenter implements MessageListContract.Presenter {
    private String mToken;
    private MessageListContract.View view;
    /**
     * The empty ArrayList is replaced at once by the constructor argument.
     */
    private List<MessageList.ListBean> mList = new ArrayList<MessageList.ListBean>();
    /**
     * These ids are set on each request and passed back to its callbacks, so showErrorToast can
     * tell which of the four requests failed.
     */
    private static final int GET_MESSAGE_LIST_ID = 1;//获取订单消息列表
    private static final int REFRESH_MESSAGE_ID = 2;//阅读订单消息
    private static final int GET_EMERGENCY_LIST_ID = 3;//获取应急消息列表
    private static final int REFRESH_EMERGENCY_MESSAGE_ID = 4;//阅读应急消息

    public MessageListPresenter(@NonNull String token, List<MessageList.ListBean> list, MessageListContract.View view) {
        this.mToken = token;
        this.view = view;
        this.mList = list;
        // Registers this presenter with the view as soon as it is built.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 获取订单消息列表
     *
     * @param pageNumber 页数
     */
    private void getMessageListData(final String pageNumber) {
        OkHttpUtils.post().url(new Method().GET_MESSAGE_LIST)
                .id(GET_MESSAGE_LIST_ID)
                .addParams("token", mToken)
                .addParams("pageNumber", pageNumber)
                .build()
                .execute(new Callback<MessageList>() {
                    @Override
                    public MessageList parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as a string and parsed by Gson into MessageList.
                        String string = response.body().string();
                        return new Gson().fromJson(string, MessageList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(MessageList response, int id) {
                        // The refresh indicator is closed before the success check, so it stops
                        // for both successful and unsuccessful replies; onError here does not
                        // close it.
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            // The page number is parsed back from the string sent in the request.
                            // For example, "1" empties mList and then adds the new items, while
                            // "2" only appends.
                            if (Integer.parseInt(pageNumber) == 1) {//第一页
                                if (!mList.isEmpty()) {
                                    mList.clear();
                                }
                            }
                            mList.addAll(response.getList());
                            view.refreshListView(response);
                        }
                        // An unsuccessful reply with a loginFlag other than 0 takes no action
                        // here.
                        if (!response.isSuccess() && response.getLoginFlag() == 0) {
                            view.loginAgain();
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取应急消息列表
     * @param pageNumber  页数
     */
    private void getEmergencyListData(final String pageNumber) {
        // Runs the same flow as the order list but against the emergency URL with id 3, and fills
        // the same mList, so one presenter holds only one kind of list at a time.
        OkHttpUtils.post().url(new Method().GET_EMERGENCY_LIST)
                .id(GET_EMERGENCY_LIST_ID)
                .addParams("token", mToken)
                .addParams("pageNumber", pageNumber)
                .build()
                .execute(new Callback<MessageList>() {
                    @Override
                    public MessageList parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, MessageList.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(MessageList response, int id) {
                        view.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            if (Integer.parseInt(pageNumber) == 1) {
                                if (!mList.isEmpty()) {
                                    mList.clear();
                                }
                            }
                            mList.addAll(response.getList());
                            view.refreshListView(response);
                        }
                        if (!response.isSuccess() && response.getLoginFlag() == 0) {
                            view.loginAgain();
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 阅读单条订单消息
     *
     * @param list      列表
     * @param messageId 消息id
     */
    private void readMessage(final List<MessageList.ListBean> list, final String messageId) {
        // Sends one message id to the read endpoint and, on success, marks the matching item in
        // the given list rather than in mList.
        OkHttpUtils.post().url(new Method().READ_MESSAGE)
                .id(REFRESH_MESSAGE_ID)
                .addParams("token", mToken)
                .addParams("messageId", messageId)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response.isSuccess()) {
                            //读消息成功
                            for (MessageList.ListBean item : list) {
                                // The id string is turned back into a number for the comparison,
                                // and every item that matches is flagged and reported to the view,
                                // once per match.
                                if (Long.valueOf(messageId) == item.getId()) {
                                    item.setRead(true);
                                    view.readMsgSuccess(item);
                                }
                            }
                        }
                        if (!response.isSuccess() && response.getLoginFlag() == 0) {
                            view.loginAgain();
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 阅读单条应急消息
     *
     * @param list      列表
     * @param messageId 消息id
     */
    private void readEmergencyMessage(final List<MessageList.ListBean> list, final String messageId) {
        // Does the same as readMessage but against the emergency read URL, tagged with id 4.
        OkHttpUtils.post().url(new Method().READ_EMERGENCY_MESSAGE)
                .id(REFRESH_EMERGENCY_MESSAGE_ID)
                .addParams("token", mToken)
                .addParams("messageId", messageId)
                .build()
                .execute(new Callback<Result>() {
                    @Override
                    public Result parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return new Gson().fromJson(string, Result.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response.isSuccess()) {
                            //读消息成功
                            for (MessageList.ListBean item : list) {
                                if (Long.valueOf(messageId) == item.getId()) {
                                    item.setRead(true);
                                    view.readMsgSuccess(item);
                                }
                            }
                        }
                        if (!response.isSuccess() && response.getLoginFlag() == 0) {
                            view.loginAgain();
                            view.displayPrompt(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onRefreshOrderMessage(int pageNumber) {
        // The page number travels as a string because it is sent as a form parameter; the callback
        // parses it back to detect page 1.
        getMessageListData(String.valueOf(pageNumber));
    }

    @Override
    public void onRefreshEmergencyMessage(int pageNumber) {
        getEmergencyListData(String.valueOf(pageNumber));
    }

    @Override
    public void readMessageDetails(List<MessageList.ListBean> list, long id, String type) {
        // type must be non-null because equals is called on it. Any value other than
        // ORDER_MESSAGE, including EMERGENCY_MESSAGE, is sent to the emergency read endpoint.
        if (type.equals(MessageListContract.ORDER_MESSAGE)) {
            readMessage(list, String.valueOf(id));
        } else {
            readEmergencyMessage(list, String.valueOf(id));
        }
    }
}
