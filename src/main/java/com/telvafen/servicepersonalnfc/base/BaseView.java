/*
 * Generic view contract: takes its presenter of type T and handles re-login.
 */
package com.telvafen.servicepersonalnfc.base;

/**
 * View的基类，用于展示数据
 */
public interface BaseView<T> {

    /**
     * 重新登录
     */
    void loginAgain();

    void setPresenter(T presenter);

}
