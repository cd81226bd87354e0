/*
 * Pairs the pending-order presenter, which loads one page at a time, with the view callbacks that
 * receive the list, stop the refresh indicator or report a failure.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;

public interface OrderNotCompletedContract {

    interface Presenter extends BasePresenter {

        void postOrderNotCompleted(int pageNumber);
    }

    interface View extends BaseView<OrderNotCompletedContract.Presenter> {

        void refreshListView(OrderNotCompletedEntity response);

        void closeListViewRefreshView();

        /**
         * Receives a transport failure together with the id of the request that failed.
         */
        void showErrorToast(@NonNull Exception e, int id);

        /*
         * 接口异常弹窗
         * @param string
         */
        void displayPrompt(@NonNull String string);
    }
}
