/*
 * Shows a paged list of messages of one type, read from the launching intent before the layout is
 * set. The list object is shared with both the presenter and the adapter; refreshListView only
 * reads it, so its rows come from the presenter, and pageNumber tracks which page was last asked
 * for. Tapping an unread message first asks the presenter to mark it read, and readMsgSuccess then
 * continues to the details. A read message goes straight to the details. Order messages open
 * OrderDetailsActivity unless their order is already dispatched.
 */
package com.telvafen.servicepersonalnfc.message;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.AppManager;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.MessageList;
import com.telvafen.servicepersonalnfc.message.adapter.MessageListAdapter;
import com.telvafen.servicepersonalnfc.message.presenter.MessageListContract;
import com.telvafen.servicepersonalnfc.message.presenter.MessageListPresenter;
import com.telvafen.servicepersonalnfc.order.OrderDetailsActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements MessageListContract.View,
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    @BindView(R.id.lv_message)
    AutoListView lvMessage;
    @BindView(R.id.ll_no_message)
    LinearLayout llNoMessage;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;

    private MessageListContract.Presenter mPresenter;

    private MessageListAdapter adapter;
    /**
     * Passed by reference to the presenter and the adapter and never reassigned, so all three see
     * the same rows.
     */
    private List<MessageList.ListBean> list = new ArrayList<>();
    /**
     * One-based page index: onRefresh resets it to 1, onLoad increments it before asking, and a
     * failed load steps it back.
     */
    private int pageNumber = 1;
    /**
     * Any value other than "sellerdingdanxiaoxi", including the empty default, selects emergency
     * messages in onLoad and onRefresh.
     */
    private String type = "";

    @Override
    protected void onBeforeSetContentLayout() {
        // Read before the layout is set, so type is known before initData triggers the first
        // refresh.
        type = ActivityUtils.getStringExtra(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.nav_back);
    }

    @Override
    public void initData() {
        // The presenter receives the shared list to fill; it is not kept here, and mPresenter is
        // set only through setPresenter.
        new MessageListPresenter(BaseApplication.token, list, this);
        adapter = new MessageListAdapter(this, list, R.layout.item_message);
        lvMessage.setAdapter(adapter);
        lvMessage.setOnRefreshListener(this);
        lvMessage.setOnLoadListener(this);
        lvMessage.firstOnRefresh();
    }

    @Override
    public int setTitleResource() {
        return R.string.message_list_title;
    }

    @Override
    public void showErrorToast(@NonNull Exception e, int id) {
        // id 1 and 3 mark a failed list load, which swaps to the no-network view. Any other id only
        // closes the progress dialog.
        if (id == 1 || id == 3){
            // Undoes onLoad's increment so the next load asks for the same page again: a failed
            // load of page 3 leaves pageNumber at 2. Page 1 is never lowered.
            if (pageNumber > 1) {
                pageNumber--;
            }
            llNoNetwork.setVisibility(View.VISIBLE);
            lvMessage.setVisibility(View.GONE);

            lvMessage.onRefreshFailue();
            lvMessage.onLoadComplete();
        }else {
            closeProgress();
        }
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void refreshListView(MessageList messageList) {
        // The check reads the shared list after the presenter has changed it, so an empty first
        // page shows the no-messages panel.
        if (list.isEmpty()){
            llNoMessage.setVisibility(View.VISIBLE);
            lvMessage.setVisibility(View.GONE);
        }else {
            llNoMessage.setVisibility(View.GONE);
            lvMessage.setVisibility(View.VISIBLE);
        }
        // Passes the server's total and the number of rows loaded so far, for example 25 and 20.
        lvMessage.setTotalSize(messageList.getTotalCount(), list.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void readMsgSuccess(@NonNull MessageList.ListBean item) {
        closeProgress();
        // Redraws the rows from the shared list before leaving for the details of the item just
        // marked read.
        adapter.notifyDataSetChanged();
        forwardItemDetails(item);
    }

    @Override
    public void closeListViewRefreshView() {
        lvMessage.onRefreshComplete();
        lvMessage.onLoadComplete();
    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoad() {
        // Incremented before the request; showErrorToast steps it back if this page fails.
        pageNumber += 1;
        if (type.equals("sellerdingdanxiaoxi")){
            mPresenter.onRefreshOrderMessage(pageNumber);
        }else {
            mPresenter.onRefreshEmergencyMessage(pageNumber);
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        if (type.equals("sellerdingdanxiaoxi")){
            mPresenter.onRefreshOrderMessage(pageNumber);
        }else {
            mPresenter.onRefreshEmergencyMessage(pageNumber);
        }
    }

    @OnItemClick(R.id.lv_message)
    public void onItemClick(int position){
        // Same one-row offset as MessageActivity: position 1 reads list.get(0), and position 0 is
        // ignored.
        if (position == 0){
            // Do Nothing
        }else {
            if (!list.get(position - 1).isRead()){
                // The progress shown here is closed by readMsgSuccess, or by the non-list branch
                // of showErrorToast.
                showProgress();
                mPresenter.readMessageDetails(list, list.get(position - 1).getId(), type);
            }else {
                forwardItemDetails(list.get(position - 1));
            }
        }
    }

    private void forwardItemDetails(MessageList.ListBean item){
        // Clears the stored notice marker that finish checks before it calls delOtherActivity.
        SharePreferencesUtil.clearNoticeToMessage(this);
        if (type.equals("sellerdingdanxiaoxi")){
            // A dispatched order opens no details and calls delOtherActivity instead. Emergency
            // messages open nothing here.
            if (item.getProductOrder().getStatus().equals("status2_provider_dispatched")){
                AppManager.getAppManager().delOtherActivity();
            }else {
                Intent i = new Intent();
                i.setClass(MessageListActivity.this, OrderDetailsActivity.class);
                i.putExtra("extras:order_number", item.getProductOrder().getOrderNumber());
                startActivity(i);
            }
        }
    }

    @OnClick(R.id.btn_reload)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_reload:
                lvMessage.firstOnRefresh();
                llNoNetwork.setVisibility(View.GONE);
                lvMessage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the adapter over the same list and reloads from the first page; type keeps the
        // value read at creation.
        adapter = new MessageListAdapter(this, list, R.layout.item_message);
        lvMessage.setAdapter(adapter);
        lvMessage.setOnRefreshListener(this);
        lvMessage.setOnLoadListener(this);
        lvMessage.firstOnRefresh();
    }

    @Override
    public void finish() {
        super.finish();
        // When the notice marker is still set, finishing this screen also calls delOtherActivity.
        if (SharePreferencesUtil.getNoticeToMessage(this) != null){
            AppManager.getAppManager().delOtherActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads; the null check skips the reload when the
        // list view is not bound.
        if (requestCode == 0 && resultCode == RESULT_OK){
            if (lvMessage != null){
                lvMessage.firstOnRefresh();
            }
        }
    }
}
