/*
 * Fragment contract: provide a layout id, set up views from the inflated root, then load data.
 */
package com.telvafen.servicepersonalnfc.interf;

import android.view.View;

public interface BaseFragmentInterface {

    int getLayoutId();
    void initView(View view);
    void initData();
}
