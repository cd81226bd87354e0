/*
 * Serves a caller-supplied list of fragments to a pager by position, so the page count and page
 * order follow that list.
 */
package com.telvafen.servicepersonalnfc.main.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单页的 Fragment 分页
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so later edits to the caller's list change what getItem and getCount
     * return.
     */
    private final List<Fragment> pages;

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
