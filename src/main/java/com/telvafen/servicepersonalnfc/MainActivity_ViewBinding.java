/*
 * Binds the views of a MainActivity layout into the activity's fields and sends clicks on ten menu
 * views (five icons and five surrounding layouts) to the activity's single onClick. The
 * constructor looks up each view by id under a source root, casts it, stores it on the target, and
 * keeps its own reference to each clickable view. unbind later clears the target's fields and
 * detaches those listeners. Every lookup is required, so the layout must already be inflated when
 * binding runs, and unbind may be called only once per binding.
 */
package com.telvafen.servicepersonalnfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null also marks the
   * binding as already cleared.
   */
  private MainActivity target;

  /**
   * The binding keeps its own references to each clicked view so unbind can remove the listeners
   * even after the target's fields are nulled. The title and count text views have no entry here
   * because they get no listener.
   */
  private View menuTakeOrderView;
  private View rlMenuTakeOrderView;
  private View menuOrderView;
  private View rlMenuOrderView;
  private View menuMineView;
  private View rlMenuMineView;
  private View menuVisitView;
  private View rlMenuVisitView;
  private View menuSignView;
  private View rlMenuSignView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root so every view in the activity's content can
    // be found. getWindow() requires the activity to be attached already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // view is reused for each click-bound lookup. Each view is first found as a plain View so the
    // listener can be attached and the reference saved, then cast for the target field.
    View view;
    view = Utils.findRequiredView(source, R.id.menu_take_order, "field 'menuTakeOrder' and method 'onClick'");
    target.menuTakeOrder = Utils.castView(view, R.id.menu_take_order, "field 'menuTakeOrder'", ClickImageView.class);
    menuTakeOrderView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables after a
    // previous click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onClick with the clicked view, so the activity has to
        // tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    // Text views are bound without listeners. findRequiredViewAsType throws if the id is absent or
    // the view is not a TextView.
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    // Both the icon and its enclosing RelativeLayout get a listener, so tapping either area
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.rl_menu_take_order, "field 'rlMenuTakeOrder' and method 'onClick'");
    target.rlMenuTakeOrder = Utils.castView(view, R.id.rl_menu_take_order, "field 'rlMenuTakeOrder'", RelativeLayout.class);
    rlMenuTakeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_order, "field 'menuOrder' and method 'onClick'");
    target.menuOrder = Utils.castView(view, R.id.menu_order, "field 'menuOrder'", ClickImageView.class);
    menuOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_order, "field 'rlMenuOrder' and method 'onClick'");
    target.rlMenuOrder = Utils.castView(view, R.id.rl_menu_order, "field 'rlMenuOrder'", RelativeLayout.class);
    rlMenuOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_mine, "field 'menuMine' and method 'onClick'");
    target.menuMine = Utils.castView(view, R.id.menu_mine, "field 'menuMine'", ClickImageView.class);
    menuMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_menu_mine, "field 'rlMenuMine' and method 'onClick'");
    target.rlMenuMine = Utils.castView(view, R.id.rl_menu_mine, "field 'rlMenuMine'", RelativeLayout.class);
    rlMenuMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menuTakeOrderTitle = Utils.findRequiredViewAsType(source, R.id.menu_take_order_title, "field 'menuTakeOrderTitle'", TextView.class);
    target.menuOrderTitle = Utils.findRequiredViewAsType(source, R.id.menu_order_title, "field 'menuOrderTitle'", TextView.class);
    target.menuMineTitle = Utils.findRequiredViewAsType(source, R.id.menu_mine_title, "field 'menuMineTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_visit, "field 'menuVisit' and method 'onClick'");
    target.menuVisit = Utils.castView(view, R.id.menu_visit, "field 'menuVisit'", ClickImageView.class);
    menuVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menuVisitTitle = Utils.findRequiredViewAsType(source, R.id.menu_visit_title, "field 'menuVisitTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_menu_visit, "field 'rlMenuVisit' and method 'onClick'");
    target.rlMenuVisit = Utils.castView(view, R.id.rl_menu_visit, "field 'rlMenuVisit'", RelativeLayout.class);
    rlMenuVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sign, "field 'menuSign' and method 'onClick'");
    target.menuSign = Utils.castView(view, R.id.menu_sign, "field 'menuSign'", ClickImageView.class);
    menuSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menuSignTitle = Utils.findRequiredViewAsType(source, R.id.menu_sign_title, "field 'menuSignTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_menu_sign, "field 'rlMenuSign' and method 'onClick'");
    target.rlMenuSign = Utils.castView(view, R.id.rl_menu_sign, "field 'rlMenuSign'", RelativeLayout.class);
    rlMenuSignView = view;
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
    MainActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so that any repeated unbind fails the check above.
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views after unbinding.
    target.menuTakeOrder = null;
    target.tvTotalNumber = null;
    target.rlMenuTakeOrder = null;
    target.menuOrder = null;
    target.rlMenuOrder = null;
    target.menuMine = null;
    target.rlMenuMine = null;
    target.menuTakeOrderTitle = null;
    target.menuOrderTitle = null;
    target.menuMineTitle = null;
    target.menuVisit = null;
    target.menuVisitTitle = null;
    target.rlMenuVisit = null;
    target.menuSign = null;
    target.menuSignTitle = null;
    target.rlMenuSign = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so leaving them in place would keep the activity reachable from the views.
    menuTakeOrderView.setOnClickListener(null);
    menuTakeOrderView = null;
    rlMenuTakeOrderView.setOnClickListener(null);
    rlMenuTakeOrderView = null;
    menuOrderView.setOnClickListener(null);
    menuOrderView = null;
    rlMenuOrderView.setOnClickListener(null);
    rlMenuOrderView = null;
    menuMineView.setOnClickListener(null);
    menuMineView = null;
    rlMenuMineView.setOnClickListener(null);
    rlMenuMineView = null;
    menuVisitView.setOnClickListener(null);
    menuVisitView = null;
    rlMenuVisitView.setOnClickListener(null);
    rlMenuVisitView = null;
    menuSignView.setOnClickListener(null);
    menuSignView = null;
    rlMenuSignView.setOnClickListener(null);
    rlMenuSignView = null;
  }
}
