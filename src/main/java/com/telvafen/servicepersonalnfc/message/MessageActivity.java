/*
 * Shows the list of message categories and switches between three panels: the list, a no-messages
 * view and a no-network view. The list view's refresh callback asks the presenter to start.
 * Results come back through refreshListView, showErrorToast and closeListViewRefreshView. mList is
 * the one list the adapter reads, so it is always changed in place. Tapping a category opens
 * MessageListActivity with a type string picked from the row's title.
 */
package com.telvafen.servicepersonalnfc.message;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.bean.MessageType;
import com.telvafen.servicepersonalnfc.message.adapter.MessageAdapter;
import com.telvafen.servicepersonalnfc.message.presenter.MessageContract;
import com.telvafen.servicepersonalnfc.message.presenter.MessagePresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageContract.View,
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    @BindView(R.id.lv_message)
    AutoListView lvMessage;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    /**
     * The adapter keeps this same list object, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<MessageType.ListBean> mList = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Assigned only through setPresenter; it must be set before onRefresh runs, because onRefresh
     * calls it without a check.
     */
    private MessageContract.Presenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.nav_back);
        lvMessage.setOnLoadListener(this);
        lvMessage.setOnRefreshListener(this);
        adapter = new MessageAdapter(this, mList, R.layout.item_message_type);
        lvMessage.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The created presenter is not stored here; mPresenter gets a value only when setPresenter
        // is called.
        new MessagePresenter(this);
    }

    @Override
    public int setTitleResource() {
        return R.string.message_list_title;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so the categories are reloaded, for example
        // after returning from a message list.
        lvMessage.firstOnRefresh();
    }

    @Override
    public void showErrorToast(@NonNull Exception e) {
        // The RequestError object handles the failure report; the no-network panel then replaces
        // the list.
        new RequestError(this, e);
        showListErrorView();
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void refreshListView(List<MessageType.ListBean> list) {
        mList.clear();
        mList.addAll(list);
        // Notified on an empty result too, so the hidden list never holds stale rows.
        adapter.notifyDataSetChanged();
        if (mList.isEmpty()){
            showListEmptyView();
        }else {
            showListView();
        }
    }

    @Override
    public void closeListViewRefreshView() {
        lvMessage.onRefreshComplete();
        lvMessage.onLoadComplete();
    }

    /**
     * Each of the three show methods leaves exactly one of the three panels visible.
     */
    private void showListEmptyView(){
        llNoMessage.setVisibility(View.VISIBLE);
        lvMessage.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.GONE);
    }

    private void showListView(){
        llNoMessage.setVisibility(View.GONE);
        lvMessage.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.GONE);
    }

    private void showListErrorView(){
        llNoMessage.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
        llNoNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.btn_reload)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_reload:
                lvMessage.firstOnRefresh();
                // The error panel is hidden and the list shown at once, before the reload result
                // arrives.
                llNoNetwork.setVisibility(View.GONE);
                lvMessage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.start();
    }

    @Override
    public void onLoad() {

    }

    @OnItemClick(R.id.lv_message)
    public void onItemClick(int position){
        // Rows are offset by one against mList: position 3 reads mList.get(2), and position 0 maps
        // to no entry.
        if (position == 0){
            // Do Nothing
        }else {
            // A title containing "订单" passes "sellerdingdanxiaoxi" and one containing "救助" passes
            // "emergencyxiaoxi"; a title with neither opens nothing. The first string is the value
            // MessageListActivity compares its type against.
            if (mList.get(position -1).getTitle().contains("订单")){
                ActivityUtils.overlay(MessageActivity.this, MessageListActivity.class, "sellerdingdanxiaoxi");
            }else if (mList.get(position -1).getTitle().contains("救助")){
                ActivityUtils.overlay(MessageActivity.this, MessageListActivity.class, "emergencyxiaoxi");
            }
        }
    }
}
