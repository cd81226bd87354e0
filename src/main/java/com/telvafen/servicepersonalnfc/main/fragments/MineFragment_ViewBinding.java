/*
 * Connects MineFragment's fields to the views found under a given root, and sends taps on the
 * right-hand title icon to the fragment's no-argument onClick. The constructor fills the fields
 * and attaches the listener. unbind clears both, so one binding serves one view tree and is
 * released once.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

/**
 * Binds the profile fields and the settings button of MineFragment.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept so that unbind can detach the click listener. The listener captures target, so leaving it
   * attached keeps the fragment reachable from the view.
   */
  private View civRightView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.trSex = Utils.findRequiredViewAsType(source, R.id.tr_sex, "field 'trSex'", TableRow.class);
    // The view is looked up once and then cast, because the same view feeds both the civRight
    // field and the click listener. A missing id or a wrong view type throws here.
    view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'onClick'");
    target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ClickImageView.class);
    civRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // this.target doubles as the bound flag. It is cleared before the fields are, so any later
    // call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvUsername = null;
    target.trSex = null;
    target.civRight = null;

    civRightView.setOnClickListener(null);
    civRightView = null;
  }
}
