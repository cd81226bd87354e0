package com.telvafen.servicepersonalnfc.message.presenter;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.MessageList;

import java.util.List;

public interface MessageListContract {

    /**
     * Message type values for readMessageDetails; only ORDER_MESSAGE is matched there, and any
     * other value is read as an emergency message.
     */
    String ORDER_MESSAGE = "sellerdingdanxiaoxi";
    String EMERGENCY_MESSAGE = "emergencyxiaoxi";

    interface Presenter extends BasePresenter {
        /**
         * 刷新订单消息列表
         *
         * @param pageNumber 页数
         */
        void onRefreshOrderMessage(int pageNumber);

        /**
         * 刷新应急消息列表
         * @param pageNumber 页数
         */
        void onRefreshEmergencyMessage(int pageNumber);

        /**
         * 阅读消息详情
         *
         * @param list 列表
         * @param id 消息id
         * @param type 消息类型（订单消息，还是应急信息）
         */
        void readMessageDetails(List<MessageList.ListBean> list, long id, String type);
    }

    /**
     * showErrorToast gets the request id back, so the view can tell list loads (1, 3) from read
     * requests (2, 4).
     */
    interface View extends BaseView<Presenter> {
        /**
         * 关闭刷新列表view，已经刷新完成,或者出错没有刷新
         */
        void closeListViewRefreshView();

        /**
         * 展示登陆错误提示
         *
         * @param msg 提示内容
         */
        void displayPrompt(@NonNull String msg);

        /**
         * 显示错误提示
         */
        void showErrorToast(@NonNull Exception e, int id);

        /**
         * 刷新消息列表
         *
         * @param messageList 详情消息列表对象
         */
        void refreshListView(MessageList messageList);

        /**
         * 读取消息成功
         *
         * @param item 读取内容
         */
        void readMsgSuccess(@NonNull MessageList.ListBean item);
    }
}
