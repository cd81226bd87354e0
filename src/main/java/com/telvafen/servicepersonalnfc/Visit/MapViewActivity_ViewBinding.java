/*
 * Connects a MapViewActivity to its layout. The constructor looks up the map view and stores it in
 * target.bmapView. It then finds the zoom-in and zoom-out buttons and sends both clicks to
 * target.onClick, which tells them apart by the clicked view. The button views are kept in fields
 * only so that unbind can detach their listeners and drop every reference.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telvafen.servicepersonalnfc.R;

/**
 * Binds the map view and the two zoom buttons.
 */
public class MapViewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the bindings as cleared.
   */
  private MapViewActivity target;

  private View ivZoominView;
  private View ivZoomoutView;

  @UiThread
  public MapViewActivity_ViewBinding(MapViewActivity target) {
    // The decor view is the root of the window, so any id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapViewActivity_ViewBinding(final MapViewActivity target, View source) {
    this.target = target;

    View view;
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_zoomin, "method 'onClick'");
    ivZoominView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoomout, "method 'onClick'");
    ivZoomoutView = view;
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
    MapViewActivity target = this.target;
    // A second unbind call throws here instead of passing silently over fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;

    ivZoominView.setOnClickListener(null);
    ivZoominView = null;
    ivZoomoutView.setOnClickListener(null);
    ivZoomoutView = null;
  }
}
