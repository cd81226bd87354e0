/*
 * Describes the sign-in screen. The presenter loads the list of stations and submits a sign-in for
 * a chosen station with card data. The view receives either result, a failure toast or a server
 * message.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.SignInActionEntity;
import com.telvafen.servicepersonalnfc.bean.StationEntity;

public interface SignContract {

    interface Presenter extends BasePresenter {

        void getStationList();

        /**
         * data is sent as the card-data field of the sign-in request.
         */
        void setSignAction(String stationId, String data);
    }

    interface View extends BaseView<Presenter> {

        void closeListViewRefreshView();

        void showErrorToast(@NonNull Exception e, int id);

        void getStationSuccess(@NonNull StationEntity stationEntity);

        void signInActionSuccess(@NonNull SignInActionEntity signInActionEntity);

        /*
         * 接口异常弹窗
         * @param string
         */
        void displayPrompt(@NonNull String string);
    }
}
