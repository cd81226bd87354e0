/*
 * Connects a PickerDialog to its views: the constructor stores the picker root in target.llPicker
 * and routes taps on the cancel and confirm views to target.onClick, and unbind undoes all of
 * this. Both clicks go through ButterKnife's DebouncingOnClickListener, which ignores a further
 * click until it re-enables itself on the main thread, so a fast double tap does not run onClick
 * twice.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the picker's root and sends clicks on cancel and confirm to onClick.
 */
public class PickerDialog_ViewBinding implements Unbinder {
    private PickerDialog target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View txvCancelView;
    private View txvSureView;

    @UiThread
    public PickerDialog_ViewBinding(PickerDialog target) {
        // With no root given, the window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws IllegalStateException naming the field or method when an id is
     * missing from source, so the layout must contain ll_picker, txv_cancel and txv_sure.
     */
    @UiThread
    public PickerDialog_ViewBinding(final PickerDialog target, View source) {
        this.target = target;

        View view;
        target.llPicker = Utils.findRequiredViewAsType(source, R.id.ll_picker, "field 'llPicker'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txv_cancel, "method 'onClick'");
        txvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons share target.onClick, which receives the tapped view p0.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_sure, "method 'onClick'");
        txvSureView = view;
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
        PickerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llPicker = null;

        // The anonymous listeners capture target, so removing them drops that reference even if
        // the views outlive the dialog.
        txvCancelView.setOnClickListener(null);
        txvCancelView = null;
        txvSureView.setOnClickListener(null);
        txvSureView = null;
    }
}
