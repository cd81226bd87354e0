/*
 * Connects VisitDetailsActivity's annotated fields to views found by id under a root view, and
 * routes the click handlers. The address, customer name and photo views each get a
 * DebouncingOnClickListener that calls target.onClick, so repeated quick taps are collapsed.
 * unbind reverses everything: it nulls the activity's fields, detaches the three listeners and
 * clears the target. A second unbind throws.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AlignTextview;
import com.telvafen.servicepersonalnfc.widgets.LineSpaceExtraCompatTextView;

public class VisitDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null target is how a repeated unbind is
   * detected.
   */
  private VisitDetailsActivity target;

  /**
   * These three clickable views are kept here only so that unbind can remove their listeners after
   * the activity's fields are nulled.
   */
  private View tvAddressView;
  private View ivPhotoView;
  private View tvCustomerNameView;

  @UiThread
  public VisitDetailsActivity_ViewBinding(VisitDetailsActivity target) {
    // With no root given, the activity window's decor view is searched, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitDetailsActivity_ViewBinding(final VisitDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    View view;
    // findRequiredView and castView are split here because the same view is also needed as the
    // click source below.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", LineSpaceExtraCompatTextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the single onClick method, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName' and method 'onClick'");
    target.tvCustomerName = Utils.castView(view, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    tvCustomerNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'llCustomer'", LinearLayout.class);
    target.llVisitAddress = Utils.findRequiredViewAsType(source, R.id.ll_visit_address, "field 'llVisitAddress'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AlignTextview.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    ivPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_number, "field 'tvPhotoNumber'", TextView.class);
    target.llRescueDetailsImage = Utils.findRequiredViewAsType(source, R.id.ll_rescue_details_image, "field 'llRescueDetailsImage'", LinearLayout.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_visit_address = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'tv_visit_address'", TextView.class);
    target.tvVisitOperatorname = Utils.findRequiredViewAsType(source, R.id.tv_visit_operatorname, "field 'tvVisitOperatorname'", TextView.class);
    target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tvVisitName'", TextView.class);
    target.tvVisitStation = Utils.findRequiredViewAsType(source, R.id.tv_visit_station, "field 'tvVisitStation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitDetailsActivity target = this.target;
    // Guards against a double unbind; after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitTime = null;
    target.tvAddress = null;
    target.tvCustomerName = null;
    target.llCustomer = null;
    target.llVisitAddress = null;
    target.tvContent = null;
    target.ivPhoto = null;
    target.tvPhotoNumber = null;
    target.llRescueDetailsImage = null;
    target.ll_address = null;
    target.tv_visit_address = null;
    target.tvVisitOperatorname = null;
    target.tvVisitName = null;
    target.tvVisitStation = null;

    // Listeners are removed so that the views no longer hold the anonymous classes, and through
    // them the activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    ivPhotoView.setOnClickListener(null);
    ivPhotoView = null;
    tvCustomerNameView.setOnClickListener(null);
    tvCustomerNameView = null;
  }
}
