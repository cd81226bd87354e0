/*
 * Connects MessageActivity's layout to its fields and handlers. The constructor looks up each view
 * under a root, stores it on the activity, and wires item clicks and the reload button back to the
 * activity. The two listener views are kept in fields so that unbind can detach their listeners
 * after it clears the activity's references. Unbind must run once, after binding.
 */
package com.telvafen.servicepersonalnfc.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;

/**
 * Binds the message type list, empty and no-network views, item clicks and the reload button.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind uses this to reject a second call.
   */
  private MessageActivity target;

  private View lvMessageView;
  private View btnReloadView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Delegates to the two-argument constructor, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the list id is missing from the layout, and the message names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.lv_message, "field 'lvMessage' and method 'onItemClick'");
    target.lvMessage = Utils.castView(view, R.id.lv_message, "field 'lvMessage'", AutoListView.class);
    lvMessageView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded; the clicked view and the row id are dropped.
        target.onItemClick(p2);
      }
    });
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // The reload button is kept only for its listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
    btnReloadView = view;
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
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the null check.
    this.target = null;

    target.lvMessage = null;
    target.llNoMessage = null;
    target.llNoNetwork = null;
    target.toolbar = null;
    target.tvTitleName = null;

    ((AdapterView<?>) lvMessageView).setOnItemClickListener(null);
    lvMessageView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
