/*
 * Screen contract: provide a layout id, set up views and data, and give a title resource.
 */
package com.telvafen.servicepersonalnfc.interf;

public interface  BaseViewInterface {

    int getLayoutId();
    void initView();
    void initData();
    int setTitleResource();
}
