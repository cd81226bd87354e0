/*
 * Connects OrderDetailsActivity's view fields to the views with matching ids in its layout, and
 * routes clicks on six of those views to the activity's onClick. The constructor must run once the
 * layout is in place, because every lookup is required and fails if an id is missing or the view
 * has another type. unbind reverses the work: it nulls every field and detaches each click
 * listener, and it can run only once.
 */
package com.telvafen.servicepersonalnfc.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.OrderStateLayout;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private OrderDetailsActivity target;

    /**
     * Each of these six fields keeps a view that was given a click listener, so unbind can remove
     * exactly those listeners.
     */
    private View view2131165661;
    private View view2131165331;
    private View view2131165312;
    private View view2131165229;
    private View view2131165227;
    private View view2131165233;

    @UiThread
    public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
        // The window's decor view is used as the search root, so views anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up the id under source and casts the view. The quoted text
        // only names the field in the exception raised when the view is absent or of another type.
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderdetailsState = Utils.findRequiredViewAsType(source, R.id.tv_orderdetails_state, "field 'tvOrderdetailsState'", TextView.class);
        // A view that has both a field and a click handler is fetched as a plain View first. The
        // same reference is then cast into the field and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_unable_execute, "field 'tvUnableExecute' and method 'onClick'");
        target.tvUnableExecute = Utils.castView(view, R.id.tv_unable_execute, "field 'tvUnableExecute'", TextView.class);
        view2131165661 = view;
        // Butter Knife's debouncing listener ignores a quick repeat click and passes the rest to
        // doClick. doClick forwards the tapped view to the activity's onClick, so that one handler
        // serves all six views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvOrderBuystate = Utils.findRequiredViewAsType(source, R.id.tv_order_buystate, "field 'tvOrderBuystate'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
        target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_address, "field 'tvServiceAddress'", TextView.class);
        target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
        target.tvServiceRemark = Utils.findRequiredViewAsType(source, R.id.tv_service_remark, "field 'tvServiceRemark'", TextView.class);
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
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
        target.civLeft = Utils.findRequiredViewAsType(source, R.id.civ_left, "field 'civLeft'", ClickImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_complete_service, "field 'btnCompleteService' and method 'onClick'");
        target.btnCompleteService = Utils.castView(view, R.id.btn_complete_service, "field 'btnCompleteService'", TextView.class);
        view2131165229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call_phone, "field 'btnCallPhone' and method 'onClick'");
        target.btnCallPhone = Utils.castView(view, R.id.btn_call_phone, "field 'btnCallPhone'", TextView.class);
        view2131165227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_service, "field 'btnStartService' and method 'onClick'");
        target.btnStartService = Utils.castView(view, R.id.btn_start_service, "field 'btnStartService'", TextView.class);
        view2131165233 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llReceivedOrder = Utils.findRequiredViewAsType(source, R.id.ll_received_order, "field 'llReceivedOrder'", LinearLayout.class);
        target.llAllButton = Utils.findRequiredViewAsType(source, R.id.ll_all_button, "field 'llAllButton'", LinearLayout.class);
        target.lvOrderState = Utils.findRequiredViewAsType(source, R.id.lv_order_state, "field 'lvOrderState'", OrderStateLayout.class);
        target.slvView = Utils.findRequiredViewAsType(source, R.id.slv_view, "field 'slvView'", ScrollView.class);
        target.llServiceRemark = Utils.findRequiredViewAsType(source, R.id.ll_service_remark, "field 'llServiceRemark'", LinearLayout.class);
        // No type is given for this lookup, so vLayout is bound as a plain View.
        target.vLayout = Utils.findRequiredView(source, R.id.v_layout, "field 'vLayout'");
        target.tvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'tvStateTip'", TextView.class);
        target.tvContactMan = Utils.findRequiredViewAsType(source, R.id.tv_contactMan, "field 'tvContactMan'", TextView.class);
        target.tvServiceRemand = Utils.findRequiredViewAsType(source, R.id.tv_service_remand, "field 'tvServiceRemand'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a second unbind finds
        // null and throws IllegalStateException.
        OrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views of the layout being torn
        // down.
        target.tvOrderNumber = null;
        target.tvOrderdetailsState = null;
        target.tvUnableExecute = null;
        target.tvOrderName = null;
        target.tvOrderCount = null;
        target.tvOrderBuystate = null;
        target.tvOrderMoney = null;
        target.tvServiceTime = null;
        target.tvServiceAddress = null;
        target.tvServicePhone = null;
        target.tvServiceRemark = null;
        target.bmapView = null;
        target.ivReduce = null;
        target.ivAdd = null;
        target.civLeft = null;
        target.btnCompleteService = null;
        target.btnCallPhone = null;
        target.btnStartService = null;
        target.llReceivedOrder = null;
        target.llAllButton = null;
        target.lvOrderState = null;
        target.slvView = null;
        target.llServiceRemark = null;
        target.vLayout = null;
        target.tvStateTip = null;
        target.tvContactMan = null;
        target.tvServiceRemand = null;

        // Each listener is removed before the saved view reference is dropped, which releases the
        // anonymous listeners that hold the target.
        view2131165661.setOnClickListener(null);
        view2131165661 = null;
        view2131165331.setOnClickListener(null);
        view2131165331 = null;
        view2131165312.setOnClickListener(null);
        view2131165312 = null;
        view2131165229.setOnClickListener(null);
        view2131165229 = null;
        view2131165227.setOnClickListener(null);
        view2131165227 = null;
        view2131165233.setOnClickListener(null);
        view2131165233 = null;
    }
}
