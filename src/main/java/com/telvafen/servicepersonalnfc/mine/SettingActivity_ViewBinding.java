/*
 * Binds SettingActivity's version text and three clickable rows. All three rows route to one
 * onClick, which must switch on the clicked view. The row views are kept in fields so that unbind
 * can detach their click listeners after clearing the activity's two view fields.
 */
package com.telvafen.servicepersonalnfc.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the settings rows and routes their clicks to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Only tvPhone is also stored on the activity; the other two rows are held here just to remove
   * their listeners.
   */
  private View tvPhoneView;
  private View tvModifyPasswordView;
  private View tvExitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Found by type only, with no listener, so unbind just nulls the field.
    target.tvAppVersionName = Utils.findRequiredViewAsType(source, R.id.tv_app_version_name, "field 'tvAppVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onClick'");
    tvModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    tvExitView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVersionName = null;
    target.tvPhone = null;

    // Removing each listener ends the view's reference to the anonymous listener, which captures
    // the activity.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    tvModifyPasswordView.setOnClickListener(null);
    tvModifyPasswordView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
