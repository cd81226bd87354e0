/*
 * Contract between the settings screen and its presenter. The presenter adds nothing beyond the
 * base presenter. The view reports sign-out success, loading state, prompts and errors.
 */
package com.telvafen.servicepersonalnfc.mine.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;

public interface SettingContract {

    interface View extends BaseView<Presenter> {

        void signOutSuccess();

        void showLoadingView();

        void closeLoaddingView();

        void displayPrompt(@NonNull String msg);

        void showErrorToast(@NonNull Exception e);
    }

    interface Presenter extends BasePresenter {
    }
}
