/*
 * Defines the two sides of the add-visit screen. The Presenter sends the record create, delete,
 * customer-address and station-list requests, and reports back through the View's loading, toast,
 * prompt, finish and data callbacks. Each side is linked through setPresenter from BaseView.
 */
package com.telvafen.servicepersonalnfc.Visit.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.StationEntity;
import com.telvafen.servicepersonalnfc.bean.VisitCurrentMapEntity;

import java.util.LinkedHashMap;

public interface AddVisitContract {
    interface View extends BaseView<Presenter>{
        /**
         * Called after a successful create or delete.
         */
        void finishActivity();

        void showErrorToast(@NonNull Exception e);

        void showSuccessToast(@NonNull String msg);

        void showLoadingView();

        void closeLoaddingView();

        void getStationSuccess(@NonNull StationEntity result);

        void displayPrompt(@NonNull String msg);

        /**
         * Receives the customer's current address when the address request succeeds.
         */
        void updataView(VisitCurrentMapEntity response);
    }

    interface Presenter extends BasePresenter{
        void postVisitRecord(@NonNull LinkedHashMap<String, String> params);

        void deleteVisitRecord(@NonNull String visitRecordId);

        void postAddress(@NonNull String id);

        void getStationList();
    }
}
