/*
 * Runs the order-taking screen. It shows a paged AutoListView of orders sent to this worker, with
 * buttons to accept, refuse or locate each order, a toolbar switch for taking new orders, and a
 * dot for unread order messages. ReceivePresenter is built over the same list this fragment
 * renders, and every page request goes through it. refreshListView then sets the list's total and
 * builds or refreshes the adapter. Accepting or refusing shows a progress indicator and ends with
 * a fresh first refresh. The host activity must implement FragmentInteraction, which is told to
 * recount totals after each list response and each accepted order.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.servicepersonalnfc.adapters.quickadapter.QuickAdapter;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.base.BaseFragment;
import com.telvafen.servicepersonalnfc.bean.MessageNumber;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.bean.SendListEntity;
import com.telvafen.servicepersonalnfc.main.presenters.ReceiveContract;
import com.telvafen.servicepersonalnfc.main.presenters.ReceivePresenter;
import com.telvafen.servicepersonalnfc.map.MapActivity;
import com.telvafen.servicepersonalnfc.message.MessageListActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, ReceiveContract.View {
    @BindView(R.id.lv_order)
    AutoListView lvOrder;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.civ_right)
    ClickImageView civRight;
    @BindView(R.id.civ_left)
    ClickImageView civLeft;
    @BindView(R.id.iv_messageDot)
    ImageView ivMessageDot;

    /**
     * The same instance goes to ReceivePresenter and to the adapter. onRefresh clears it before
     * page 1. refreshListView reads its size but adds nothing to it itself.
     */
    private List<SendListEntity.SendList> list = new ArrayList<>();
    private ReceiveContract.Presenter mPresenter;
    /**
     * Created by updateView the first time there are rows. Later calls hand the list to replaceAll
     * instead.
     */
    private QuickAdapter<SendListEntity.SendList> mAdapter;
    private int page = 1;
    private boolean acceptOrder = true;//接单开关，取到用户信息后以服务端为准


    @Override
    public int getLayoutId() {
        return R.layout.fragment_receive;
    }

    @Override
    public void initView(View view) {
        tvTitleName.setText("接单");
        civLeft.setVisibility(View.VISIBLE);
        civLeft.setImageResource(R.mipmap.nav_message);
        civRight.setVisibility(View.VISIBLE);
        // Starts on to match the initial value of acceptOrder. setAcceptOrder swaps the icon
        // afterwards.
        civRight.setImageResource(R.mipmap.main_receive_on);

    }

    @Override
    public void initData() {
        new ReceivePresenter(BaseApplication.token, list, this);
        lvOrder.setOnRefreshListener(this);
        lvOrder.setOnLoadListener(this);
        // BaseApplication.msgNumber may still be null here, in which case setMessageNumber hides
        // the dot.
        setMessageNumber(BaseApplication.msgNumber);
    }

    public interface FragmentInteraction {
        void refreshReceiveTotalNumber();
    }

    private FragmentInteraction listterner;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time rather than later, when refreshListView or acceptOrderSuccess would
        // call listterner.
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listterner = (FragmentInteraction) activity;
    }

    public void firstOnRefresh() {
        if (lvOrder != null) {
            lvOrder.firstOnRefresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        list.clear();
        mPresenter.onRefresh(page);
    }

    @Override
    public void onLoad() {
        page++;
        // A load-more uses the same presenter call as a refresh; only the page number differs.
        mPresenter.onRefresh(page);
    }

    @Override
    public void showErrorToast(@NonNull Exception e, int id) {
        // Only id 1 undoes the page step from onLoad and resets the list's refresh and load
        // states. Any other id only closes the progress indicator.
        if (id == 1) {
            if (page > 1) {
                page--;
            }
            lvOrder.onRefreshFailue();
            lvOrder.onLoadComplete();
            llNoNetwork.setVisibility(View.VISIBLE);
        } else {
            closeProgress();
        }
        // Built for every id, after either branch. The object is not kept.
        new RequestError(getActivity(), e);

    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void refreshListView(SendListEntity sendListEntity) {
        // The host is told to recount even when the response has no list.
        listterner.refreshReceiveTotalNumber();
        if (sendListEntity.getList() != null) {
            // Uses the server's acceptCount as the total against the rows held, for example 12 and
            // 10. This is skipped when getList() returns null.
            lvOrder.setTotalSize(sendListEntity.getAcceptCount(), list.size());
        }
        updateView();
    }

    public void updateView() {
        if (list != null && list.size() > 0) {
            lvOrder.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new QuickAdapter<SendListEntity.SendList>(getActivity(), R.layout.item_receive_order, list) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, final SendListEntity.SendList item) {
                        // The send time shows month-day, weekday and time. The serve time below
                        // adds the year.
                        helper.setText(R.id.tv_assign_time, MaDateUtil.getStringByFormat(item.getSendOrderTime(), "MM-dd E HH:mm"));
                        String serveContent = item.getProductName();
                        helper.setText(R.id.tv_serve_content, serveContent);
                        helper.setText(R.id.tv_count, "数量：" + item.getProductCount());
                        helper.setText(R.id.tv_serve_time, MaDateUtil.getStringByFormat(item.getServeTime(), "yyyy-MM-dd(E)HH:mm"));
                        // Because rows are reused, each optional view here is set visible or
                        // hidden in both branches, so an old row's state never leaks into a new
                        // item.
                        String remainTime = MaDateUtil.formatDateStr2Desc(item.getServeTime());
                        if (StringUtils.isEmpty(remainTime)) {
                            helper.setVisible(R.id.tv_remain_time, false);
                        } else {
                            helper.setText(R.id.tv_remain_time, remainTime);
                            helper.setVisible(R.id.tv_remain_time, true);
                            // A description containing 分钟 gets the error colour. Anything else
                            // gets the muted title colour.
                            if (remainTime.contains("分钟")) {
                                helper.setTextColor(R.id.tv_remain_time, getResources().getColor(R.color.color_error_ff5447));
                            } else {
                                helper.setTextColor(R.id.tv_remain_time, getResources().getColor(R.color.color_title_b4c6db));
                            }
                        }
                        helper.setText(R.id.tv_serve_adress, item.getShowAddress());
                        if (StringUtils.isEmpty(item.getDiscount())) {
                            helper.setVisible(R.id.tv_tip, false);
                        } else {
                            helper.setVisible(R.id.tv_tip, true);
                            helper.setText(R.id.tv_tip, item.getDiscount());
                        }
                        if (StringUtils.isEmpty(item.getRemark())) {
                            helper.setVisible(R.id.ll_remark, false);
                        } else {
                            helper.setVisible(R.id.ll_remark, true);
                            helper.setText(R.id.tv_remark, item.getRemark());
                        }

                        helper.setOnClickListener(R.id.tv_refuse, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Refusing waits for confirmation in showDialog, while accepting
                                // below goes straight to the presenter.
                                showDialog(item.getOrderNumber());
                            }
                        });

                        helper.setOnClickListener(R.id.tv_receive, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgress();
                                // Sends the order number together with its serve time.
                                mPresenter.acceptOrder(item.getOrderNumber(), item.getServeTime());
                            }
                        });
                        helper.setOnClickListener(R.id.tv_location, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the map screen, passing the whole order item.
                                ActivityUtils.overlay(getActivity(), MapActivity.class, item);
                            }
                        });
                        helper.setOnClickListener(R.id.tv_tip, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                };
                lvOrder.setAdapter(mAdapter);
            } else {
                // Later responses reuse the adapter and hand it the same list.
                mAdapter.replaceAll(list);
            }
        } else {
            lvOrder.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    public void showDialog(final String orderNumber) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage(R.string.receive_refuse_tip);
        normalDialog.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress indicator is closed again in refuseOrderSuccess.
                        showProgress();
                        mPresenter.refuseOrder(orderNumber);
                    }
                });
        normalDialog.setNegativeButton(R.string.not,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        normalDialog.show();
    }

    @Override
    public void acceptOrderSuccess(@NonNull Result result, String serveTime) {
        closeProgress();
        // Only a successful result changes the menu and lowers the local accept count. The list
        // reloads whatever the result.
        if (result.isSuccess()) {
            ((MainActivity) getActivity()).setMenuStatus(1);
            if (BaseApplication.msgNumber != null) {//消息数量未取到时没有本地计数
                // For example, a count of 5 becomes 4 before the host is asked to recount.
                BaseApplication.msgNumber.setAcceptCount(BaseApplication.msgNumber.getAcceptCount() - 1);
            }
            listterner.refreshReceiveTotalNumber();
        }
        // Runs whatever the result, reloading from page 1.
        lvOrder.firstOnRefresh();
    }

    @Override
    public void refuseOrderSuccess(@NonNull Result result) {
        closeProgress();
        // The refusal result is not checked, and the list reloads either way.
        lvOrder.firstOnRefresh();
    }

    @Override
    public void closeListViewRefreshView() {
        if (llNoNetwork.getVisibility() == View.VISIBLE) {
            llNoNetwork.setVisibility(View.GONE);
        }
        lvOrder.onRefreshComplete();
        lvOrder.onLoadComplete();
    }

    public void setMessageNumber(MessageNumber messageNumber) {
        // Only a positive unread count shows the dot. A null object or a count of zero hides it.
        if (messageNumber != null && messageNumber.getServeOrdernotRead() > 0) {
            ivMessageDot.setVisibility(View.VISIBLE);
        } else {
            ivMessageDot.setVisibility(View.GONE);
        }
    }

    public void setAcceptOrder(boolean acceptOrder) {
        this.acceptOrder = acceptOrder;
        civRight.setImageResource(acceptOrder ? R.mipmap.main_receive_on : R.mipmap.main_receive_off);
    }

    @Override
    public void refreshOrder() {

    }


    @Override
    public void setPresenter(ReceiveContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads page 1 and re-reads the shared message count.
        firstOnRefresh();
        setMessageNumber(BaseApplication.msgNumber);
    }

    @OnClick({R.id.civ_left, R.id.civ_right, R.id.btn_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_left:
                ActivityUtils.overlay(getActivity(), MessageListActivity.class, "sellerdingdanxiaoxi");
                break;
            case R.id.civ_right:
                // 每次点击发送与上次相反的状态
                setAcceptOrder(!acceptOrder);
                // The flag and icon are flipped before the request, so the presenter receives the
                // new value.
                mPresenter.whetherAcceptOrder(acceptOrder);
                break;
            case R.id.btn_reload:
                firstOnRefresh();
                break;
        }
    }
}
