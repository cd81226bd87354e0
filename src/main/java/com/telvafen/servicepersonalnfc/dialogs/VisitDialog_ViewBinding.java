/*
 * Wires a VisitDialog to a given view tree: it stores the add-visit root layout in
 * target.rlVisitAddDialog and sends taps on close, telephone visit and house visit to
 * target.onClick through ButterKnife's debouncing listener, which ignores quick repeat taps.
 * unbind reverses this once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.telvafen.servicepersonalnfc.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the content view given to ButterKnife.bind(this, contentView) and its three buttons.
 */
public class VisitDialog_ViewBinding implements Unbinder {
  private VisitDialog target;

  /**
   * The views are kept only so unbind can detach their listeners.
   */
  private View ivCloseView;
  private View tvTelephoneVisitView;
  private View tvHouseVisitView;

  /**
   * There is no single-argument constructor, so the caller must pass the root view;
   * findRequiredView throws if any of the four ids is missing from it.
   */
  @UiThread
  public VisitDialog_ViewBinding(final VisitDialog target, View source) {
    this.target = target;

    View view;
    target.rlVisitAddDialog = Utils.findRequiredViewAsType(source, R.id.rl_visit_add_dialog, "field 'rlVisitAddDialog'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_telephone_visit, "method 'onClick'");
    tvTelephoneVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_house_visit, "method 'onClick'");
    tvHouseVisitView = view;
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
    VisitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlVisitAddDialog = null;

    // Detaching the listeners removes the references they hold to target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvTelephoneVisitView.setOnClickListener(null);
    tvTelephoneVisitView = null;
    tvHouseVisitView.setOnClickListener(null);
    tvHouseVisitView = null;
  }
}
