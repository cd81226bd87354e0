/*
 * Binds the message list screen's views into its activity fields and wires two callbacks: row taps
 * go to onItemClick and the reload button goes to onClick. The list view and the reload button are
 * kept in fields here so unbind can detach their listeners. Unbind may be called only once.
 */
package com.telvafen.servicepersonalnfc.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  /**
   * Holds the lv_message view so unbind can remove its item click listener.
   */
  private View view2131165407;

  /**
   * Holds the btn_reload view, which has no activity field and is kept only for listener cleanup.
   */
  private View view2131165232;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_message, "field 'lvMessage' and method 'onItemClick'");
    target.lvMessage = Utils.castView(view, R.id.lv_message, "field 'lvMessage'", AutoListView.class);
    // The item listener is set on AdapterView, so the view is cast before registering it.
    view2131165407 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the raw position is passed on; onItemClick then subtracts one to index the list.
        target.onItemClick(p2);
      }
    });
    target.llNoMessage = Utils.findRequiredViewAsType(source, R.id.ll_no_message, "field 'llNoMessage'", LinearLayout.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    // Bound for its click method only, so no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_reload, "method 'onClick'");
    view2131165232 = view;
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
    MessageListActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMessage = null;
    target.llNoMessage = null;
    target.llNoNetwork = null;

    ((AdapterView<?>) view2131165407).setOnItemClickListener(null);
    // Dropping the listener releases the anonymous class that holds the activity.
    view2131165407 = null;
    view2131165232.setOnClickListener(null);
    view2131165232 = null;
  }
}
