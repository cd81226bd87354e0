/*
 * Binds MapActivity's map view and routes debounced taps on the iv_add and iv_reduce images to the
 * activity's onClick(View). Either constructor can start the binding: one uses the activity's own
 * window, the other takes any root view. unbind nulls the map field and detaches both listeners.
 */
package com.telvafen.servicepersonalnfc.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the map view and sends clicks on the zoom buttons to onClick.
 */
public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    private View ivAddView;
    private View ivReduceView;

    /**
     * Delegates to the two-argument constructor, so the lookups and listeners are the same
     * whichever entry point is used. The window must already hold the content view, or the
     * required lookups throw.
     */
    @UiThread
    public MapActivity_ViewBinding(MapActivity target) {
        // With no root given, the window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapActivity_ViewBinding(final MapActivity target, View source) {
        this.target = target;

        View view;
        // A MapView is required under bmapView. A plain View or a missing id throws before any
        // listener is attached.
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same handler as iv_add; onClick receives the tapped view to decide which action applies.
        view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onClick'");
        ivReduceView = view;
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
        MapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bmapView = null;

        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivReduceView.setOnClickListener(null);
        ivReduceView = null;
    }
}
