/*
 * Contract for the completed-orders list: the presenter loads pages, either plain or filtered by
 * state, text and a date range, and the view receives each page as an OrderNotCompletedEntity,
 * closes its refresh indicators and shows errors or prompts.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;

public interface OrderCompletedContract {

    interface Presenter extends BasePresenter {

        /**
         * Takes only the paging position, with none of the filter values that postFilterCpmpleted
         * carries.
         */
        void postOrderCompleted(int startLine);
        /*** 筛选加载列表数据*/
        void postFilterCpmpleted(int startLine, String state, String content, String startDate, String endDate);

    }

    interface OrderView extends BaseView<Presenter> {

        /***关闭列表刷新控件*/
        void closeListViewRefreshView();

        void displayPrompt(@NonNull String msg);

        void refreshListView(OrderNotCompletedEntity response);
        /**筛选刷新列表*/
        void refreshFilterListView(OrderNotCompletedEntity response);

        void showErrorToast(@NonNull Exception e, int id);
    }

}
