/*
 * Connects CustomerSearchActivity's fields to the views in its layout and routes four kinds of
 * events back to it. Focus changes on the search field go to onFocusChange, taps on the search
 * button go to onClick, and item taps go to historyOnItemClick for the history list or onItemClick
 * for the result list. The constructor keeps a reference to each view it attaches a listener to,
 * so unbind can detach exactly those four. unbind also nulls every target field and throws if it
 * is called a second time.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * Binds the customer search screen: field focus, search button and both lists' item clicks.
 */
public class CustomerSearchActivity_ViewBinding implements Unbinder {
  private CustomerSearchActivity target;

  /**
   * These four views are the ones that got a listener; unbind needs them to detach it.
   */
  private View etCustomerSearchView;
  private View tvSearchView;
  private View lvHistorySearchView;
  private View lvCustomerSearchView;

  /**
   * The decor view is used as the root of the search, so every view in the activity can be found.
   */
  @UiThread
  public CustomerSearchActivity_ViewBinding(CustomerSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSearchActivity_ViewBinding(final CustomerSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails the lookup, and the quoted text names the
    // field in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_customer_search, "field 'etCustomerSearch' and method 'onFocusChange'");
    target.etCustomerSearch = Utils.castView(view, R.id.et_customer_search, "field 'etCustomerSearch'", EditTextWithDel.class);
    etCustomerSearchView = view;
    // Focus changes are passed on unchanged, including the gained-or-lost flag.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The debouncing listener ignores a click that arrives before the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCustomerSearch = Utils.findRequiredViewAsType(source, R.id.ll_customer_search, "field 'llCustomerSearch'", LinearLayout.class);
    target.tvSearchRecord = Utils.findRequiredViewAsType(source, R.id.tv_search_record, "field 'tvSearchRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_history_search, "field 'lvHistorySearch' and method 'historyOnItemClick'");
    target.lvHistorySearch = Utils.castView(view, R.id.lv_history_search, "field 'lvHistorySearch'", ListView.class);
    // History taps and result taps go to two separate activity methods, each getting the same four
    // item-click arguments.
    lvHistorySearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.historyOnItemClick(p0, p1, p2, p3);
      }
    });
    // vDivider is bound as a plain View, without a cast.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_customer_search, "field 'lvCustomerSearch' and method 'onItemClick'");
    // The result list is an AutoListView, and its item clicks are bound through the AdapterView
    // interface.
    target.lvCustomerSearch = Utils.castView(view, R.id.lv_customer_search, "field 'lvCustomerSearch'", AutoListView.class);
    lvCustomerSearchView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etCustomerSearch = null;
    target.tvSearch = null;
    target.llCustomerSearch = null;
    target.tvSearchRecord = null;
    target.lvHistorySearch = null;
    target.vDivider = null;
    target.tvSearchResult = null;
    target.llSearchResult = null;
    target.lvCustomerSearch = null;

    // Each listener is removed with the same kind of setter that attached it: focus, click, or
    // item click.
    etCustomerSearchView.setOnFocusChangeListener(null);
    etCustomerSearchView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ((AdapterView<?>) lvHistorySearchView).setOnItemClickListener(null);
    // The history list's item listener is cleared before its reference is dropped.
    lvHistorySearchView = null;
    ((AdapterView<?>) lvCustomerSearchView).setOnItemClickListener(null);
    lvCustomerSearchView = null;
  }
}
