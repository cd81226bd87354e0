/*
 * Declares the single start() method that presenter implementations provide.
 */
package com.telvafen.servicepersonalnfc.base;

/**
 * http请求类的基类，用于持有View的应用并处理业务逻辑数据，最后处理结果反馈给view
 */
public interface BasePresenter {

    void start();

}
