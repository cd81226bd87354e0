/*
 * Defines the sign-in contract between a screen and its presenter. The View receives the parsed
 * sign-in result, a prompt message, or the exception from a failed request. The Presenter takes
 * credentials, a registration ID, coordinates and a type, and starts the sign-in.
 */
package com.telvafen.servicepersonalnfc.login.presenter;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.SignInEntity;

public interface SignContract {

    interface View extends BaseView<SignContract.Presenter> {

        void displayPrompt(@NonNull String message);

        /**
         * The username and password are passed back alongside the entity, so the view gets the
         * exact credentials that produced this successful result.
         */
        void signInSuccess(@NonNull SignInEntity entity, String username, String password);

        void signInFailure(@NonNull SignInEntity entity);

        void showErrorToast(@NonNull Exception e);
    }

    interface Presenter extends BasePresenter {

        /**
         * SignPresenter sends Jingdu as the "longitude" parameter and Weidu as "latitude",
         * unencrypted. The credentials, registration ID and type are sent encrypted.
         */
        void signIn(String userString, String passString, String registrationID, String Jingdu, String Weidu, int type);

    }

}
