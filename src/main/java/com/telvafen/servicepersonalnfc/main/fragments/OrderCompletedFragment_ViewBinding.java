/*
 * Wires OrderCompletedFragment's filter panel, search box, completed-order list and empty-state
 * views, all found under one root. Seven views get debounced click listeners that call the same
 * onClick(View), so the handler can tell them apart only by the view it receives. The list reports
 * item clicks to onItemClick, and the search box reports focus changes to onFocusChange. Every
 * listener captures the fragment, which is why unbind detaches each one as well as nulling the
 * seventeen fields.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

/**
 * Binds the filter panel, the list and the empty views. Clicks go to onClick, list item clicks to
 * onItemClick and focus changes of the search box to onFocusChange.
 */
public class OrderCompletedFragment_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can reach the fragment's fields. It is null once unbind has run.
     */
    private OrderCompletedFragment target;

    /**
     * These nine references exist only so that unbind can detach listeners. btnReloadView has no
     * fragment field, so this is the only handle to that view.
     */
    private View tvFilterStateView;
    private View tvCompleteTimeStartView;
    private View tvCompleteTimeEndView;
    private View etwSearchContentView;
    private View tvConfirmFilterView;
    private View tvCleanUpView;
    private View lvCompletedView;
    private View llFilterView;
    private View btnReloadView;

    @UiThread
    public OrderCompletedFragment_ViewBinding(final OrderCompletedFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so each of those ids is
        // looked up only once.
        View view;
        // A required, typed lookup: it throws if tv_filter_result is missing under source or is
        // not a TextView, so a layout mismatch shows up here rather than as a later null field.
        target.tvFilterResult = Utils.findRequiredViewAsType(source, R.id.tv_filter_result, "field 'tvFilterResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_filter_state, "field 'tvFilterState' and method 'onClick'");
        target.tvFilterState = Utils.castView(view, R.id.tv_filter_state, "field 'tvFilterState'", TextView.class);
        tvFilterStateView = view;
        // Debounced: the enable flag is shared by every debouncing listener and is reset by a post
        // to the main thread. A second tap that lands before that post runs is dropped, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is the only thing onClick receives to tell the seven click
                // sources apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete_time_start, "field 'tvCompleteTimeStart' and method 'onClick'");
        target.tvCompleteTimeStart = Utils.castView(view, R.id.tv_complete_time_start, "field 'tvCompleteTimeStart'", TextView.class);
        tvCompleteTimeStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete_time_end, "field 'tvCompleteTimeEnd' and method 'onClick'");
        target.tvCompleteTimeEnd = Utils.castView(view, R.id.tv_complete_time_end, "field 'tvCompleteTimeEnd'", TextView.class);
        tvCompleteTimeEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Focus uses a plain listener with no debouncing, so every gain and every loss of focus
        // reaches onFocusChange, with p1 holding the new focus state.
        view = Utils.findRequiredView(source, R.id.etw_search_content, "field 'etwSearchContent' and method 'onFocusChange'");
        target.etwSearchContent = Utils.castView(view, R.id.etw_search_content, "field 'etwSearchContent'", EditTextWithDel.class);
        etwSearchContentView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        // The confirm and clean-up views also land in the shared onClick. Which one fired is known
        // only from the view that is passed.
        view = Utils.findRequiredView(source, R.id.tv_confirm_filter, "field 'tvConfirmFilter' and method 'onClick'");
        target.tvConfirmFilter = Utils.castView(view, R.id.tv_confirm_filter, "field 'tvConfirmFilter'", TextView.class);
        tvConfirmFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clean_up, "field 'tvCleanUp' and method 'onClick'");
        target.tvCleanUp = Utils.castView(view, R.id.tv_clean_up, "field 'tvCleanUp'", TextView.class);
        tvCleanUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Item clicks are forwarded, but the list itself gets no plain click listener. The saved
        // view lets unbind clear the item listener later.
        view = Utils.findRequiredView(source, R.id.lv_completed, "field 'lvCompleted' and method 'onItemClick'");
        target.lvCompleted = Utils.castView(view, R.id.lv_completed, "field 'lvCompleted'", AutoListView.class);
        lvCompletedView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // All four values pass through unchanged: the parent, the row view, the position
                // and the row id.
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        // Views that have no handlers are only found and type-checked, so they need no saved
        // reference for unbind.
        target.llFilterResult = Utils.findRequiredViewAsType(source, R.id.ll_filter_result, "field 'llFilterResult'", LinearLayout.class);
        target.llFilterCondition = Utils.findRequiredViewAsType(source, R.id.ll_filter_condition, "field 'llFilterCondition'", LinearLayout.class);
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        // llFilter is both a field and a click source. It is a different view from llFilterResult
        // and llFilterCondition, which are bound just above without listeners.
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onClick'");
        target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        llFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a bare View because no specific type is requested, so no cast check is made.
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
        // Bound for its click only: the description names just the method, and no fragment field
        // receives this view.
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
        // Unbinding is one-shot; a second call throws IllegalStateException.
        OrderCompletedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFilterResult = null;
        target.tvFilterState = null;
        target.tvCompleteTimeStart = null;
        target.tvCompleteTimeEnd = null;
        target.etwSearchContent = null;
        target.tvConfirmFilter = null;
        target.tvCleanUp = null;
        target.lvCompleted = null;
        target.llFilterResult = null;
        target.llFilterCondition = null;
        target.ivFilter = null;
        target.tvFilter = null;
        target.llFilter = null;
        target.vDivider = null;
        target.llNoData = null;
        target.llNoNetwork = null;
        target.llSearchContent = null;

        // Listener removal needs the saved views, because the fragment fields were nulled above
        // and btnReload never had a field.
        tvFilterStateView.setOnClickListener(null);
        tvFilterStateView = null;
        tvCompleteTimeStartView.setOnClickListener(null);
        tvCompleteTimeStartView = null;
        tvCompleteTimeEndView.setOnClickListener(null);
        tvCompleteTimeEndView = null;
        etwSearchContentView.setOnFocusChangeListener(null);
        etwSearchContentView = null;
        tvConfirmFilterView.setOnClickListener(null);
        tvConfirmFilterView = null;
        tvCleanUpView.setOnClickListener(null);
        tvCleanUpView = null;
        ((AdapterView<?>) lvCompletedView).setOnItemClickListener(null);
        lvCompletedView = null;
        llFilterView.setOnClickListener(null);
        llFilterView = null;
        btnReloadView.setOnClickListener(null);
        btnReloadView = null;
    }
}
