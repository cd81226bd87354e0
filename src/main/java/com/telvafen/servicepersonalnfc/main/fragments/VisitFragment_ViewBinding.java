/*
 * Binds VisitFragment's visit-record list, empty panel, title, a title icon and an add button
 * under one root. Item clicks on the list reach onItemDraftClick with only the row position. The
 * right title icon and btn_add both send debounced taps to the same onClick(View). unbind nulls
 * the four fields, clears the item listener and removes both click listeners, each of which
 * captures the fragment.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

/**
 * Binds the visit record list, its empty view and the two add buttons of VisitFragment.
 */
public class VisitFragment_ViewBinding implements Unbinder {
  private VisitFragment target;

  /**
   * Saved only for unbind, which still needs these views after the fragment fields are nulled.
   */
  private View lvVisitRecordView;
  private View civRightView;
  private View btnAddView;

  @UiThread
  public VisitFragment_ViewBinding(final VisitFragment target, View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // The item handler gets just the position p2. The parent, row view and row id are dropped, so
    // onItemDraftClick has to work from the position alone.
    view = Utils.findRequiredView(source, R.id.lv_visit_record, "field 'lvVisitRecord' and method 'onItemDraftClick'");
    target.lvVisitRecord = Utils.castView(view, R.id.lv_visit_record, "field 'lvVisitRecord'", AutoListView.class);
    lvVisitRecordView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemDraftClick(p2);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_right, "field 'civRight' and method 'onClick'");
    target.civRight = Utils.castView(view, R.id.civ_right, "field 'civRight'", ClickImageView.class);
    civRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_add has no field. Its clicks share onClick with civ_right, and the passed view tells the
    // two apart.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAddView = view;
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
    VisitFragment target = this.target;
    // A repeated call fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.lvVisitRecord = null;
    target.tvTitleName = null;
    target.civRight = null;

    ((AdapterView<?>) lvVisitRecordView).setOnItemClickListener(null);
    lvVisitRecordView = null;
    civRightView.setOnClickListener(null);
    civRightView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
