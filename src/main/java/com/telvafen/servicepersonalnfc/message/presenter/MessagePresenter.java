/*
 * Loads the list of message types for the message-centre screen when start() is called, using the
 * application-wide token. The reply is parsed by Gson and either handed to the view's list or
 * turned into a prompt. Both the error and the response paths close the view's refresh indicator
 * first.
 */
package com.telvafen.servicepersonalnfc.message.presenter;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.MessageType;
import com.telvafen.servicepersonalnfc.utils.LogUtils;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 消息中心界面逻辑
 */

public class MessagePresenter implements MessageContract.Presenter {

    private MessageContract.View mView;

    public MessagePresenter(MessageContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The types are fetched again on every start(), so each call refreshes the whole list.
        getMessageType();
    }

    /**
     * 获取所有消息类型列表
     */
    private void getMessageType() {
        OkHttpUtils.post().url(new Method().MESSAGE_TYPE)
                .addParams("token", MaStringUtil.stringsIsEmpty(BaseApplication.token))
                .build()
                .execute(new Callback<MessageType>() {
                    @Override
                    public MessageType parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        // The raw reply body is logged before it is parsed.
                        LogUtils.logError(string);
                        return new Gson().fromJson(string, MessageType.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the list presenter, a network error here also stops the refresh
                        // indicator.
                        mView.closeListViewRefreshView();
                        mView.showErrorToast(e);
                    }

                    @Override
                    public void onResponse(MessageType response, int id) {
                        mView.closeListViewRefreshView();
                        if (response.isSuccess()) {
                            mView.refreshListView(response.getList());
                        } else {
                            // loginAgain is called only when loginFlag is 0, but the server
                            // message is shown for every unsuccessful reply.
                            if (response.getLoginFlag() == 0) {
                                mView.loginAgain();
                            }
                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });
    }
}
