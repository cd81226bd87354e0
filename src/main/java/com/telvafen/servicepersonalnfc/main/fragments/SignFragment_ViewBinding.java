/*
 * Binds SignFragment's station text and its choice button under one root, and sends debounced taps
 * on the button to onClick(View). unbind nulls both fields and detaches that listener.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the station text and the station choice button of SignFragment.
 */
public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  private View tvChoiceView;

  @UiThread
  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    View view;
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    // Looked up once for both the tvChoice field and the listener. A missing id or a view that is
    // not a TextView throws.
    view = Utils.findRequiredView(source, R.id.tv_choice, "field 'tvChoice' and method 'onClick'");
    target.tvChoice = Utils.castView(view, R.id.tv_choice, "field 'tvChoice'", TextView.class);
    tvChoiceView = view;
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
    SignFragment target = this.target;
    // target is cleared before the fields, so it doubles as the bound flag and a repeated unbind
    // fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStation = null;
    target.tvChoice = null;

    tvChoiceView.setOnClickListener(null);
    tvChoiceView = null;
  }
}
