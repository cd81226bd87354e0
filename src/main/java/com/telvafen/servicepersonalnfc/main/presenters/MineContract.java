/*
 * Contract for the personal-info screen: MinePresenter hands it user information, errors and
 * prompts.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.Information;

public interface MineContract {

    interface View extends BaseView<Presenter> {

        /**
         * Receives either the object given to MinePresenter's constructor or the freshly loaded
         * BaseApplication.userInfo.
         */
        void setUserInformation(@NonNull Information.EntityBean userInfo);

        void showErrorToast(@NonNull Exception e);

        void displayPrompt(@NonNull String msg);
    }

    interface Presenter extends BasePresenter {

    }

}
