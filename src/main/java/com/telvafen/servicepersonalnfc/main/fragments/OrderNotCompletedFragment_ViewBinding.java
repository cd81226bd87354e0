/*
 * Binds OrderNotCompletedFragment's order list and its no-data and no-network panels under one
 * root, and forwards debounced reload taps to onClick(View). Only the reload button gets a
 * listener, so it is the only view kept for unbind. The three typed fields are simply nulled
 * there.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;

/**
 * Binds the list and the empty views; the reload button goes to onClick.
 */
public class OrderNotCompletedFragment_ViewBinding implements Unbinder {
    private OrderNotCompletedFragment target;

    /**
     * The reload button has no fragment field, so this saved view is the only way unbind can
     * detach the listener that captures the fragment.
     */
    private View btnReloadView;

    @UiThread
    public OrderNotCompletedFragment_ViewBinding(final OrderNotCompletedFragment target, View source) {
        this.target = target;

        View view;
        // Typed lookups: a missing id or a view of another type throws here instead of leaving the
        // field null.
        target.lvNotCompleted = Utils.findRequiredViewAsType(source, R.id.lv_not_completed, "field 'lvNotCompleted'", AutoListView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
        btnReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The button view passes through unchanged, so onClick sees the same object that
                // was saved in btnReloadView.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding is one-shot; a second call throws IllegalStateException.
        OrderNotCompletedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvNotCompleted = null;
        target.llNoData = null;
        target.llNoNetwork = null;

        btnReloadView.setOnClickListener(null);
        btnReloadView = null;
    }
}
