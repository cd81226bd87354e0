/*
 * Wires MoneyConfirmActivity's layout into its fields in one constructor pass. Each view is found
 * under the root, cast to the field's type and stored on the activity, and the six interactive
 * views are each given a listener that calls back into the activity. The interactive views and the
 * remark's TextWatcher are also kept here, because unbind needs them to detach listeners after it
 * has nulled the fourteen activity fields. Binding must come before any use of those fields, and
 * after unbind they are all null.
 */
package com.telvafen.servicepersonalnfc.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * Binds MoneyConfirmActivity's views, sends clicks on the help icon, the confirm button and the pay
 * type to onClick, focus changes of the three inputs to onFocusChange, and text changes of
 * the remark to onTextChanged. unbind reverses all of it.
 */
public class MoneyConfirmActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a repeat call is detected.
     */
    private MoneyConfirmActivity target;

    private View btnMoneySureView;
    private View etwInputMoneyView;
    private View civMoneyHelpView;
    private View etContentView;
    /**
     * The one watcher this class adds; unbind must pass back this same instance for it to be
     * removed.
     */
    private TextWatcher etContentTextWatcher;
    private View etwInputCountView;
    /**
     * Pay-type view, kept for its click listener and also stored on the activity as tvPayState.
     */
    private View tvPayStateView;

    @UiThread
    public MoneyConfirmActivity_ViewBinding(MoneyConfirmActivity target) {
        // With no root given, the window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneyConfirmActivity_ViewBinding(final MoneyConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the field and method named if btn_money_sure is absent; castView then throws
        // if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.btn_money_sure, "field 'btnMoneySure' and method 'onClick'");
        target.btnMoneySure = Utils.castView(view, R.id.btn_money_sure, "field 'btnMoneySure'", TextView.class);
        btnMoneySureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The money input gets only a focus listener; its text changes are not watched here.
        view = Utils.findRequiredView(source, R.id.etw_input_money, "field 'etwInputMoney' and method 'onFocusChange'");
        target.etwInputMoney = Utils.castView(view, R.id.etw_input_money, "field 'etwInputMoney'", EditTextWithDel.class);
        etwInputMoneyView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // onFocusChange is shared by three inputs, so the activity must branch on p0; p1
                // is true when the view gains focus.
                target.onFocusChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_money_help, "field 'civMoneyHelp' and method 'onClick'");
        target.civMoneyHelp = Utils.castView(view, R.id.civ_money_help, "field 'civMoneyHelp'", ClickImageView.class);
        civMoneyHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remark input is the only one given both a focus listener and a text watcher.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent', method 'onFocusChange', and method 'onTextChanged'");
        target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditTextWithDel.class);
        etContentView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        etContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the focus handlers, this passes all four arguments: typing one character
                // after five gives start 5, before 0 and count 1.
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etContentTextWatcher);
        // These five texts are display-only and found by type with no listener, so unbind only
        // nulls them.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvAggregateAmount = Utils.findRequiredViewAsType(source, R.id.tv_aggregate_amount, "field 'tvAggregateAmount'", TextView.class);
        target.tvAmountPaid = Utils.findRequiredViewAsType(source, R.id.tv_amount_paid, "field 'tvAmountPaid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.etw_input_count, "field 'etwInputCount' and method 'onFocusChange'");
        target.etwInputCount = Utils.castView(view, R.id.etw_input_count, "field 'etwInputCount'", EditTextWithDel.class);
        etwInputCountView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay_state, "field 'tvPayState' and method 'onClick'");
        target.tvPayState = Utils.castView(view, R.id.tv_pay_state, "field 'tvPayState'", TextView.class);
        tvPayStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // editLine is bound as a plain View, so no cast or type check is done for it.
        target.editLine = Utils.findRequiredView(source, R.id.edit_line, "field 'editLine'");
        // The ll_image id must resolve to a HorizontalScrollView, or the typed lookup throws.
        target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", HorizontalScrollView.class);
        target.llAddImage = Utils.findRequiredViewAsType(source, R.id.ll_add_image, "field 'llAddImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding is one-shot; a second call throws IllegalStateException.
        MoneyConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnMoneySure = null;
        target.etwInputMoney = null;
        target.civMoneyHelp = null;
        target.etContent = null;
        target.tvCount = null;
        target.tvOrderCount = null;
        target.tvOrderMoney = null;
        target.tvAggregateAmount = null;
        target.tvAmountPaid = null;
        target.etwInputCount = null;
        target.tvPayState = null;
        target.editLine = null;
        target.llImage = null;
        target.llAddImage = null;

        // Listeners are removed in the order the views were bound; each is a separate anonymous
        // object that holds the activity.
        btnMoneySureView.setOnClickListener(null);
        btnMoneySureView = null;
        etwInputMoneyView.setOnFocusChangeListener(null);
        etwInputMoneyView = null;
        civMoneyHelpView.setOnClickListener(null);
        civMoneyHelpView = null;
        // The remark view carried two listeners, so both the focus listener and the watcher are
        // detached before the view is dropped.
        etContentView.setOnFocusChangeListener(null);
        ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
        etContentTextWatcher = null;
        etContentView = null;
        etwInputCountView.setOnFocusChangeListener(null);
        etwInputCountView = null;
        // Last listener; after this, no view kept here can call back into the activity.
        tvPayStateView.setOnClickListener(null);
        tvPayStateView = null;
    }
}
