/*
 * Binds OrderFragment's title, its two tab labels with their indicator views, a progress bar and
 * the ViewPager that holds the order pages, all looked up under one root. The two tab containers
 * get no fragment field. They only forward debounced clicks to the shared onClick(View), so the
 * handler tells the not-completed tab from the completed tab by the view passed in. unbind nulls
 * the seven fields and detaches both click listeners, each of which holds the fragment.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the two order tabs and their pager; clicks on a tab go to onClick.
 */
public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    /**
     * These are the only references to the tab containers. Without them, unbind could not remove
     * the listeners that keep the fragment reachable.
     */
    private View llNotCompletedView;
    private View llCompletedView;

    @UiThread
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        View view;
        // The indicator views are bound as plain View, so a view of any type under these ids is
        // accepted.
        target.vNotCompleted = Utils.findRequiredView(source, R.id.v_not_completed, "field 'vNotCompleted'");
        target.vCompleted = Utils.findRequiredView(source, R.id.v_completed, "field 'vCompleted'");
        // The view under vp_all_order must be a ViewPager, otherwise the typed lookup throws
        // before any tab listener is attached.
        target.vpAllOrder = Utils.findRequiredViewAsType(source, R.id.vp_all_order, "field 'vpAllOrder'", ViewPager.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvNotCompleted = Utils.findRequiredViewAsType(source, R.id.tv_not_completed, "field 'tvNotCompleted'", TextView.class);
        target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // Both tabs use the same handler: p0 is the ll_not_completed view here and the
        // ll_completed view below.
        view = Utils.findRequiredView(source, R.id.ll_not_completed, "method 'onClick'");
        llNotCompletedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_completed, "method 'onClick'");
        llCompletedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding is one-shot; a second call throws IllegalStateException.
        OrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vNotCompleted = null;
        target.vCompleted = null;
        target.vpAllOrder = null;
        target.tvTitleName = null;
        target.tvNotCompleted = null;
        target.tvCompleted = null;
        target.progressBar = null;

        llNotCompletedView.setOnClickListener(null);
        llNotCompletedView = null;
        llCompletedView.setOnClickListener(null);
        llCompletedView = null;
    }
}
