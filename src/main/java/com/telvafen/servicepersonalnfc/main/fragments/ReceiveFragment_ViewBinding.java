/*
 * Binds ReceiveFragment's order list, title bar, empty-state panels, message dot and three
 * clickable views under one root. The reload button and the left and right title icons each get a
 * debounced listener that calls the same onClick(View), so the handler separates them by the view
 * it receives. btnReload is kept both as a fragment field and as a saved view, so unbind can null
 * the field and still detach its listener. unbind nulls nine fields and detaches the three
 * listeners.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

/**
 * Binds ReceiveFragment's list, title bar and empty views; clicks on the message icon, the
 * order-taking switch and the reload button go to onClick.
 */
public class ReceiveFragment_ViewBinding implements Unbinder {
    private ReceiveFragment target;

    /**
     * These are declared and detached in the order reload, left, right, while binding attaches
     * right before left. The order has no effect, because each listener is independent.
     */
    private View btnReloadView;
    private View civLeftView;
    private View civRightView;

    @UiThread
    public ReceiveFragment_ViewBinding(final ReceiveFragment target, View source) {
        this.target = target;

        View view;
        target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", AutoListView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        // The toolbar must be a RelativeLayout. Any other container type under this id fails the
        // typed lookup.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        // One lookup serves both the btnReload field and its click listener, so the same View
        // object is cast, saved and wired.
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onClick'");
        target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
        btnReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'onClick'");
        target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ClickImageView.class);
        civRightView = view;
        // Debounced with the shared flag, so a tap on this icon right after a tap on any other
        // debounced view can be dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_left, "field 'civLeft' and method 'onClick'");
        target.civLeft = Utils.castView(view, R.id.civ_left, "field 'civLeft'", ClickImageView.class);
        civLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound last and only as a field. It has no listener, so unbind just nulls it.
        target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_messageDot, "field 'ivMessageDot'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding is one-shot; a second call throws IllegalStateException.
        ReceiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvOrder = null;
        target.tvTitleName = null;
        target.toolbar = null;
        target.llNoData = null;
        target.llNoNetwork = null;
        target.btnReload = null;
        target.civRight = null;
        target.civLeft = null;
        target.ivMessageDot = null;

        // Each removal drops the listener's captured fragment, so the view tree no longer keeps
        // the fragment alive after unbind.
        btnReloadView.setOnClickListener(null);
        btnReloadView = null;
        civLeftView.setOnClickListener(null);
        civLeftView = null;
        civRightView.setOnClickListener(null);
        civRightView = null;
    }
}
