/*
 * Defines the dispatch-order screen. The presenter refreshes a page, accepts or refuses an order
 * and switches order taking on or off. The view gets the list, the result of each action and any
 * failure.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.bean.SendListEntity;

public interface ReceiveContract {

    interface Presenter extends BasePresenter {
        /**
         * page is the page number posted to the list request.
         */
        void onRefresh(int page);

        /*
         * 接受推送（派工单）
         * @param number
         */
        void acceptOrder(String number, String time);

        /*
         * 拒绝推送（派工单）
         * @param number
         */
        void refuseOrder(String number);

        /*
         * 是否接单开关
         *
         * @param acceptOrder
         */
        void whetherAcceptOrder(boolean acceptOrder);
    }

    /**
     * refreshOrder follows only a successful refusal, while acceptOrderSuccess and
     * refuseOrderSuccess receive the Result whether or not it succeeded.
     */
    interface View extends BaseView<ReceiveContract.Presenter> {

        /*
         * 拒单成功后刷新订单
         */
        void refreshOrder();

        void refreshListView(SendListEntity sendListEntity);

        void closeListViewRefreshView();

        void showErrorToast(@NonNull Exception e, int id);

        /*
         * 接口异常弹窗
         * @param string
         */
        void displayPrompt(@NonNull String string);

        /*
         * 接单结果
         *
         * @param result
         */
        void acceptOrderSuccess(@NonNull Result result, String time);

        /*
         * 拒绝接单
         *
         * @param result
         */
        void refuseOrderSuccess(@NonNull Result result);
    }
}
