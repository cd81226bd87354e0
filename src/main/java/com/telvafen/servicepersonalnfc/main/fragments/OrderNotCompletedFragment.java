/*
 * Shows the paged list of unfinished orders in an AutoListView and fetches each page through
 * OrderNotCompletedPresenter. Refresh, reload and load-more all call postOrderNotCompleted with
 * the page counter. Results arrive in refreshListView, which appends to mDatas (the same list the
 * adapter holds) and reports finished and unfinished counts to an optional OnListNumberListener.
 * closeListViewRefreshView and showErrorToast end the list's refresh and load states on success
 * and on failure. The first refresh starts either from setUserVisibleHint, once initData has run,
 * or from onStart, and isPost keeps both from firing for one showing.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.base.BaseFragment;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;
import com.telvafen.servicepersonalnfc.main.adapters.OrderNotCompletedAdapter;
import com.telvafen.servicepersonalnfc.main.intef.OnListNumberListener;
import com.telvafen.servicepersonalnfc.main.presenters.OrderNotCompletedContract;
import com.telvafen.servicepersonalnfc.main.presenters.OrderNotCompletedPresenter;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class OrderNotCompletedFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, OrderNotCompletedContract.View {
    @BindView(R.id.lv_not_completed)
    AutoListView lvNotCompleted;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;


    OrderNotCompletedAdapter mAdapter;

    private OrderNotCompletedContract.Presenter mPresenter;
    private int page = 1;
    /**
     * The adapter is built over this same list, so appending here and then calling
     * notifyDataSetChanged is how new rows appear. Every path that fetches page 1 clears it first.
     */
    private List<OrderNotCompletedEntity.UnfinshList> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_not_completed;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Marks the fragment as visible. setUserVisibleHint only starts a refresh once initData
        // has set isPrepared.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Set once the visibility hint has started the first refresh. The next onStart then skips its
     * own refresh and clears it, so one showing does not send two requests.
     */
    public boolean isPost;

    @Override
    public void initData() {
        // From here on, a setUserVisibleHint(true) call will start a refresh.
        isPrepared = true;
        // The new presenter is not stored here. mPresenter is filled only by setPresenter.
        new OrderNotCompletedPresenter(BaseApplication.token, this);
        mAdapter = new OrderNotCompletedAdapter(getActivity(), mDatas, R.layout.item_not_completed);
        lvNotCompleted.setOnRefreshListener(this);
        lvNotCompleted.setOnLoadListener(this);
        lvNotCompleted.setAdapter(mAdapter);
    }


    @Override
    public void onLoad() {
        // The page number moves forward before the request is sent. showErrorToast moves it back
        // when the request fails.
        page++;
        mPresenter.postOrderNotCompleted(page);
    }

    @Override
    public void onRefresh() {
        page = 1;
        mDatas.clear();
        mPresenter.postOrderNotCompleted(page);
    }

    private void updateView() {
        // An empty result after a refresh swaps the list for the no-data layout.
        if (mDatas != null && mDatas.size() > 0) {
            lvNotCompleted.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            lvNotCompleted.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    public void firstOnRefresh() {
        if (lvNotCompleted != null) {
            lvNotCompleted.firstOnRefresh();
        }
    }

    @OnClick({R.id.btn_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                page = 1;
                mDatas.clear();
                mPresenter.postOrderNotCompleted(page);
                break;
        }
    }

    @Override
    public void showErrorToast(@NonNull Exception e, int id) {
        // A failure on page 1 keeps page at 1. A failed load of page 3 takes page back to 2, so
        // the next onLoad asks for page 3 again.
        if (page > 1) {
            page--;
        }
        lvNotCompleted.onRefreshFailue();
        lvNotCompleted.onLoadComplete();
        llNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void refreshListView(OrderNotCompletedEntity orderNotCompletedEntity) {
        if (orderNotCompletedEntity.getUnfinshList() != null) {
            mDatas.addAll(orderNotCompletedEntity.getUnfinshList());
            // Gives the list the server's unfinished total next to the number of rows held so far,
            // for example 25 and 20.
            lvNotCompleted.setTotalSize(orderNotCompletedEntity.getUnfinshCount(), mDatas.size());
        }
        // The counts go to the listener even when the response carries no list.
        if (onListNumberListener != null) {
            onListNumberListener.setCompletedCount(orderNotCompletedEntity.getFinshCount());
            onListNumberListener.setNotCompletedCount(orderNotCompletedEntity.getUnfinshCount());
        }
        updateView();
    }


    @Override
    public void closeListViewRefreshView() {
        lvNotCompleted.onRefreshComplete();
        lvNotCompleted.onLoadComplete();
        // Success also hides the no-network layout that showErrorToast shows.
        if (llNoNetwork.getVisibility() == View.VISIBLE) {
            llNoNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(OrderNotCompletedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isPost) {
            firstOnRefresh();
        }
        isPost = false;
    }

    private OnListNumberListener onListNumberListener;

    public void setOnListNumberListener(OnListNumberListener onListNumberListener) {
        this.onListNumberListener = onListNumberListener;
    }

    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions must hold, because before initData runs there is no presenter or list
        // listener to serve the refresh.
        if (isPrepared && isVisibleToUser) {
            isPost = true;
            firstOnRefresh();
        }
    }


}
