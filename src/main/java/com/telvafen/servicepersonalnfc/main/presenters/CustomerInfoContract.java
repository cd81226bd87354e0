/*
 * Pairs a customer-detail screen with a presenter that loads the customer's details and adds or
 * removes the customer from the collection, reporting progress, data, errors and prompts back
 * through the view.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.CustomerDetailEntity;

public interface CustomerInfoContract {

    interface View extends BaseView<Presenter> {

        void setProgress(boolean flag);

        void setCustomreInfo(@NonNull CustomerDetailEntity customerDetailEntity);

        /**
         * CustomerInfoPresenter passes true after a successful add and false after a successful
         * removal.
         */
        void setCollection(boolean flag);

        void showErrorToast(@NonNull Exception e);

        void displayPrompt(@NonNull String msg);
    }

    interface Presenter extends BasePresenter {

        void postCustomerInfo(String customerId);

        void collection(String customerId);

        void cancelCollection(String customerId);

    }

}
