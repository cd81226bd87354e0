/*
 * Contract between the main screen and MainPresenter: the presenter pushes user information,
 * message counts, errors and prompts into the view.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.Information;
import com.telvafen.servicepersonalnfc.bean.MessageNumber;

public interface MainContract {

    interface View extends BaseView<Presenter> {

        void refreshUserInformation(@NonNull Information.EntityBean userInfo);

        void refreshUserMsgNumber(@NonNull MessageNumber messageNumber);

        void showErrorToast(@NonNull Exception e);

        void displayPrompt(@NonNull String msg);
    }

    /**
     * Adds nothing to BasePresenter; MainPresenter does all its loading in start().
     */
    interface Presenter extends BasePresenter {

    }

}
