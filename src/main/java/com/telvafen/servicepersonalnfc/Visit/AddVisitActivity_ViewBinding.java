/*
 * Connects AddVisitActivity's fields to the views in its layout and routes events back to it:
 * clicks on eight views go to target.onClick, and text changes in the content field go to
 * target.onTextChanged. The constructor looks up each required view in turn and keeps a reference
 * to every view it attaches a listener to. The station and time rows get a click handler but no
 * target field. unbind clears every target field, detaches each listener, drops the kept views and
 * refuses to run a second time.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * Binds the add/edit visit form, its click targets and the content counter.
 */
public class AddVisitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AddVisitActivity target;

  /**
   * Views that got a listener are kept so unbind can detach it; the target's own field for each is
   * cleared separately.
   */
  private View tvRightView;
  private View rlClientView;
  private View etContentView;
  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher etContentTextWatcher;
  private View rlVisitAddressView;
  private View tvAddressMapView;
  private View tvSaveAsDraftView;
  private View tvDeleteDraftView;
  private View rlVisitStationView;
  private View rlVisitTimeView;

  @UiThread
  public AddVisitActivity_ViewBinding(AddVisitActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVisitActivity_ViewBinding(final AddVisitActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the view is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a second click that arrives before the main thread has handled
    // the first one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_client, "field 'rlClient' and method 'onClick'");
    target.rlClient = Utils.castView(view, R.id.rl_client, "field 'rlClient'", RelativeLayout.class);
    rlClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.tv_client_name, "field 'tvClientName'", TextView.class);
    target.tvVisitStation = Utils.findRequiredViewAsType(source, R.id.tv_visit_station, "field 'tvVisitStation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onTextChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditTextWithDel.class);
    etContentView = view;
    // Only onTextChanged is forwarded, with all four arguments unchanged; the before and after
    // callbacks do nothing.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.llAddImage = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'llAddImage'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", HorizontalScrollView.class);
    target.tv_visit_address = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'tv_visit_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_visit_address, "field 'rlVisitAddress' and method 'onClick'");
    target.rlVisitAddress = Utils.castView(view, R.id.rl_visit_address, "field 'rlVisitAddress'", RelativeLayout.class);
    rlVisitAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address_map, "field 'tvAddressMap' and method 'onClick'");
    target.tvAddressMap = Utils.castView(view, R.id.tv_address_map, "field 'tvAddressMap'", TextView.class);
    tvAddressMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_as_draft, "field 'tvSaveAsDraft' and method 'onClick'");
    target.tvSaveAsDraft = Utils.castView(view, R.id.tv_save_as_draft, "field 'tvSaveAsDraft'", TextView.class);
    tvSaveAsDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_draft, "field 'tvDeleteDraft' and method 'onClick'");
    target.tvDeleteDraft = Utils.castView(view, R.id.tv_delete_draft, "field 'tvDeleteDraft'", TextView.class);
    tvDeleteDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No cast here, so editLine is a plain View.
    target.editLine = Utils.findRequiredView(source, R.id.edit_line, "field 'editLine'");
    // Bound only for its click handler: the target has no field for this row, and unbind only
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.rl_visit_station, "method 'onClick'");
    rlVisitStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as the station row: handled by onClick, with no field on the target.
    view = Utils.findRequiredView(source, R.id.rl_visit_time, "method 'onClick'");
    rlVisitTimeView = view;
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
    AddVisitActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity no longer holds its
    // views.
    target.tvTitle = null;
    target.tvRight = null;
    target.rlClient = null;
    target.tvClientName = null;
    target.tvVisitStation = null;
    target.etContent = null;
    target.tvCount = null;
    target.llAddImage = null;
    target.llImage = null;
    target.tv_visit_address = null;
    target.rlVisitAddress = null;
    target.llAddress = null;
    target.tvTime = null;
    target.tvVisitTime = null;
    target.tvAddressMap = null;
    target.tvSaveAsDraft = null;
    target.tvDeleteDraft = null;
    target.editLine = null;

    // Listeners are detached before the kept views are dropped, so the views no longer call back
    // into the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rlClientView.setOnClickListener(null);
    rlClientView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    // The watcher is only nulled after the same instance has been removed from the content field.
    etContentTextWatcher = null;
    etContentView = null;
    rlVisitAddressView.setOnClickListener(null);
    rlVisitAddressView = null;
    tvAddressMapView.setOnClickListener(null);
    tvAddressMapView = null;
    tvSaveAsDraftView.setOnClickListener(null);
    tvSaveAsDraftView = null;
    tvDeleteDraftView.setOnClickListener(null);
    tvDeleteDraftView = null;
    rlVisitStationView.setOnClickListener(null);
    rlVisitStationView = null;
    rlVisitTimeView.setOnClickListener(null);
    rlVisitTimeView = null;
  }
}
