/*
 * Couples the visit-record presenter, which loads one page filtered by type and customer, with a
 * view that resets its list on the first page and then receives records with the total count.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.VisitRecord;

import java.util.List;

public interface VisitContract {

    interface Presenter extends BasePresenter {

        void getVisitRecord(int pageNum, int pageSize, int status, long customerId);
    }

    interface View extends BaseView<Presenter> {


        /**
         * Called before refreshListView when page 1 loads, so the list starts afresh.
         */
        void initListViewData();

        /*
         * 更新ListView
         * @param visitList
         * list-data
         */
        void refreshListView(List<VisitRecord.Record> visitList, int visitRecordCount);

        /*
         * 关闭刷新
         */
        void closeListViewRefreshView();

        void showErrorToast(@NonNull Exception e, int id);

        /*
         * 接口异常弹窗
         * @param string
         */
        void displayPrompt(@NonNull String string);
    }
}
