/*
 * Declares the contract for the message-centre screen, in which the presenter only needs its start
 * call while the view receives the list of message types, closes its refresh indicator, and shows
 * prompts and errors.
 */
package com.telvafen.servicepersonalnfc.message.presenter;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.MessageType;

import java.util.List;

/**
 * 消息中心界面逻辑
 */

public interface MessageContract {

    /**
     * Adds no methods to BasePresenter, so the presenter is driven only through start().
     */
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {

        /**
         * 刷新消息列表
         *
         * @param list 最新消息数据
         */
        void refreshListView(List<MessageType.ListBean> list);

        /**
         * 关闭刷新列表view，已经刷新完成,或者出错没有刷新
         */
        void closeListViewRefreshView();

        /**
         * 展示错误提示
         *
         * @param msg 提示内容
         */
        void displayPrompt(@NonNull String msg);

        /**
         * 显示错误提示
         */
        void showErrorToast(@NonNull Exception e);
    }
}
