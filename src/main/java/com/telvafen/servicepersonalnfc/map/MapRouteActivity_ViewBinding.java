/*
 * Looks up the views of the route map screen from a root view and stores them in the activity's
 * fields. It also gives six of them (the bus, car, bike and walk rows plus the reduce and add
 * buttons) a click listener that calls the activity's single onClick. Each of those six views is
 * also kept in a field of this class, so unbind can detach its listener after nulling the
 * activity's fields. The constructor must run before the activity reads any bound field, and
 * unbind may be called only once.
 */
package com.telvafen.servicepersonalnfc.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

public class MapRouteActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here means the bindings are already
   * released.
   */
  private MapRouteActivity target;

  /**
   * Holds the ll_bus view so unbind can remove the listener added for it.
   */
  private View view2131165357;

  /**
   * Holds the ll_car view for the same listener cleanup in unbind.
   */
  private View view2131165358;

  /**
   * Holds the ll_bike view for listener cleanup in unbind.
   */
  private View view2131165354;

  /**
   * Holds the ll_walk view for listener cleanup in unbind.
   */
  private View view2131165401;

  /**
   * Holds the iv_reduce view for listener cleanup in unbind.
   */
  private View view2131165331;

  /**
   * Holds the iv_add view for listener cleanup in unbind.
   */
  private View view2131165312;

  @UiThread
  public MapRouteActivity_ViewBinding(MapRouteActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the content view must already be set, or a required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapRouteActivity_ViewBinding(final MapRouteActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored here
    // and given its listener.
    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.ivBus = Utils.findRequiredViewAsType(source, R.id.iv_bus, "field 'ivBus'", ImageView.class);
    target.tvBus = Utils.findRequiredViewAsType(source, R.id.tv_bus, "field 'tvBus'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports every
    // binding that needed this id.
    view = Utils.findRequiredView(source, R.id.ll_bus, "field 'llBus' and method 'onClick'");
    target.llBus = Utils.castView(view, R.id.ll_bus, "field 'llBus'", LinearLayout.class);
    view2131165357 = view;
    // The debouncing listener drops quick repeat clicks, so one tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, so the activity must tell the rows and buttons
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car, "field 'llCar' and method 'onClick'");
    target.llCar = Utils.castView(view, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    view2131165358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBike = Utils.findRequiredViewAsType(source, R.id.iv_bike, "field 'ivBike'", ImageView.class);
    target.tvBike = Utils.findRequiredViewAsType(source, R.id.tv_bike, "field 'tvBike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bike, "field 'llBike' and method 'onClick'");
    target.llBike = Utils.castView(view, R.id.ll_bike, "field 'llBike'", LinearLayout.class);
    view2131165354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWalk = Utils.findRequiredViewAsType(source, R.id.iv_walk, "field 'ivWalk'", ImageView.class);
    target.tvWalk = Utils.findRequiredViewAsType(source, R.id.tv_walk, "field 'tvWalk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_walk, "field 'llWalk' and method 'onClick'");
    target.llWalk = Utils.castView(view, R.id.ll_walk, "field 'llWalk'", LinearLayout.class);
    view2131165401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // civLeft and toolbar get only a field and no listener, so they need no entry in the view
    // fields above.
    target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ClickImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ClickImageView.class);
    view2131165331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ClickImageView.class);
    view2131165312 = view;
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
    MapRouteActivity target = this.target;
    // Clearing target before the other steps makes a second unbind fail here instead of writing to
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.ivBus = null;
    target.tvBus = null;
    target.llBus = null;
    target.ivCar = null;
    target.tvCar = null;
    target.llCar = null;
    target.ivBike = null;
    target.tvBike = null;
    target.llBike = null;
    target.ivWalk = null;
    target.tvWalk = null;
    target.llWalk = null;
    target.civLeft = null;
    target.toolbar = null;
    target.ivReduce = null;
    target.ivAdd = null;

    // Each anonymous listener holds the activity; removing it stops the views from keeping the
    // activity reachable.
    view2131165357.setOnClickListener(null);
    view2131165357 = null;
    view2131165358.setOnClickListener(null);
    view2131165358 = null;
    view2131165354.setOnClickListener(null);
    view2131165354 = null;
    view2131165401.setOnClickListener(null);
    view2131165401 = null;
    view2131165331.setOnClickListener(null);
    view2131165331 = null;
    view2131165312.setOnClickListener(null);
    view2131165312 = null;
  }
}
