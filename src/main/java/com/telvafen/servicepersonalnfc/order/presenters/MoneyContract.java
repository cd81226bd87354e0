/*
 * Declares the view and presenter pair for a money calculation request: the presenter posts form
 * parameters, and the view shows success, a prompt or an error.
 */
package com.telvafen.servicepersonalnfc.order.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;

import java.util.HashMap;

public interface MoneyContract {
    interface View extends BaseView<Presenter> {
        void displayPrompt(@NonNull String message);//显示提示
        void success(String message);//成功返回的信息
        void cloesActivity();
        /**
         * 显示错误消息
         * **/
        void showErrorToast(@NonNull Exception error,int id);
    }
    interface Presenter extends BasePresenter {
        /**
         * MoneyPresenter passes this map as the POST request's form parameters.
         */
        void postCalculateMoney(HashMap<String, String> params);
    }
}
