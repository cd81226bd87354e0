/*
 * Contract between the phone-number change screen and its presenter. The presenter takes the new
 * number. The view shows and hides loading, shows prompts and errors, and closes itself.
 */
package com.telvafen.servicepersonalnfc.mine.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;

public interface ModifyPhoneContract {

    interface View extends BaseView<Presenter> {

        void finishActivity();

        void showLoadingView();

        void closeLoaddingView();

        void displayPrompt(@NonNull String msg);

        void showErrorToast(@NonNull Exception e);
    }

    interface Presenter extends BasePresenter {

        void modifyPhoneNumber(@NonNull String phoneNumber);
    }
}
