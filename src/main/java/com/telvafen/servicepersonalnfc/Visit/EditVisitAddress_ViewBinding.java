/*
 * Connects EditVisitAddress's toolbar and address fields to the views in its layout. Three views,
 * the right title text, the street and the community, send their clicks to target.onClick, and
 * they are the only views this binding keeps. Every other field is simply looked up and assigned.
 * unbind nulls all eleven target fields, detaches the three click listeners and throws if the
 * bindings were already cleared.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;
import com.telvafen.servicepersonalnfc.widgets.LineSpaceExtraCompatTextView;

/**
 * Binds the toolbar and address fields; street, community and save clicks go to onClick.
 */
public class EditVisitAddress_ViewBinding implements Unbinder {
  private EditVisitAddress target;

  /**
   * Only the three views with click handlers are kept, so unbind can remove their listeners.
   */
  private View tvRightView;
  private View tvStreetView;
  private View tvCommunityView;

  @UiThread
  public EditVisitAddress_ViewBinding(EditVisitAddress target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVisitAddress_ViewBinding(final EditVisitAddress target, View source) {
    this.target = target;

    View view;
    // These toolbar views are assigned to the target only; no listener is attached to them here.
    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ClickImageView.class);
    target.ivMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_messageDot, "field 'ivMessageDot'", ImageView.class);
    target.civRight = Utils.findRequiredViewAsType(source, R.id.civ_right, "field 'civRight'", ClickImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // The right title text is both a field and a click source, so it is looked up once, cast, then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener passes on only the first of two rapid clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The street and community views use a line-spacing text view type; the cast fails if the
    // layout declares a different class.
    view = Utils.findRequiredView(source, R.id.tv_street, "field 'tvStreet' and method 'onClick'");
    target.tvStreet = Utils.castView(view, R.id.tv_street, "field 'tvStreet'", LineSpaceExtraCompatTextView.class);
    tvStreetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community, "field 'tvCommunity' and method 'onClick'");
    target.tvCommunity = Utils.castView(view, R.id.tv_community, "field 'tvCommunity'", LineSpaceExtraCompatTextView.class);
    tvCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The address input and the progress bar are plain fields with no event binding.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditTextWithDel.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVisitAddress target = this.target;
    // target is null only after a previous unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eleven fields set in the constructor, so the activity stops holding its views.
    target.civLeft = null;
    target.ivMessageDot = null;
    target.civRight = null;
    target.toolbar = null;
    target.tvLeft = null;
    target.tvTitleName = null;
    target.tvRight = null;
    target.tvStreet = null;
    target.tvCommunity = null;
    target.etAddress = null;
    target.progressBar = null;

    // Each kept view loses its click listener before the reference is dropped.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvStreetView.setOnClickListener(null);
    tvStreetView = null;
    tvCommunityView.setOnClickListener(null);
    tvCommunityView = null;
  }
}
