/*
 * Shows visit records as a paged list and sends the user on to add, edit or view them.
 * Pull-to-refresh and load-more on the AutoListView call onRefresh and onLoad, which ask
 * VisitPresenter for a page. The presenter answers through the VisitContract.View callbacks, which
 * append rows to visitList, update the title count and switch between the list and the empty view.
 * The add button and the title-bar icon open VisitDialog, whose choice launches AddVisitActivity,
 * and a RESULT_OK return reloads from page one. pageNumber and visitList are the state these
 * callbacks share.
 */
package com.telvafen.servicepersonalnfc.main.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.Visit.AddVisitActivity;
import com.telvafen.servicepersonalnfc.Visit.VisitDetailsActivity;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseFragment;
import com.telvafen.servicepersonalnfc.bean.VisitRecord;
import com.telvafen.servicepersonalnfc.dialogs.VisitDialog;
import com.telvafen.servicepersonalnfc.main.adapters.VisitRecordAdapter;
import com.telvafen.servicepersonalnfc.main.presenters.VisitContract;
import com.telvafen.servicepersonalnfc.main.presenters.VisitPresenter;
import com.telvafen.servicepersonalnfc.utils.LogUtils;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：拜访记录
 */
public class VisitFragment extends BaseFragment implements
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener,
        VisitDialog.OnClickDialogItemListener, VisitContract.View {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lv_visit_record)
    AutoListView lvVisitRecord;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.civ_right)
    ClickImageView civRight;

    /**
     * Request code for AddVisitActivity launches; onActivityResult matches it to reload the list
     * after a successful add or edit.
     */
    private final int TO_ADD_VISIT = 1;// 添加拜访记录
    private final int PAGE_SIZE = 10;// 每页加载条目
    /**
     * Passed unchanged to every getVisitRecord call; nothing in this class assigns it another
     * value.
     */
    private int inType = 0;// 搜索类型
    /**
     * One-based page last requested: onRefresh resets it to 1, onLoad advances it, and
     * showErrorToast steps it back after a failure.
     */
    private int pageNumber = 1;// 页号

    VisitDialog dialog;
    /**
     * Accumulates records across pages; this same list instance is handed to the adapter in
     * initData, and it is emptied only through initListViewData.
     */
    List<VisitRecord.Record> visitList = new ArrayList<>();
    VisitRecordAdapter visitAdapter;
    /**
     * Issues the page requests from onRefresh and onLoad, while mPresenter is the instance handed
     * in through setPresenter and only receives start().
     */
    private VisitPresenter visitRecordPresenter;
    private VisitContract.Presenter mPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_visit;
    }

    @Override
    public void initView(View view) {
        tvTitleName.setText("拜访记录");
        civRight.setVisibility(View.VISIBLE);
        civRight.setImageResource(R.mipmap.nav_add);
        lvVisitRecord.setOnRefreshListener(this);
        lvVisitRecord.setOnLoadListener(this);
        // Gives the list view the same page size that onRefresh and onLoad request.
        lvVisitRecord.setPageSize(PAGE_SIZE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mPresenter must already have been set through setPresenter when this runs; every start
        // of the fragment also triggers the list's refresh again.
        mPresenter.start();
        lvVisitRecord.firstOnRefresh();
    }

    @Override
    public void initData() {
        // Passing this fragment gives the presenter its view for callbacks; the adapter is given
        // visitList itself, the list that addAll and clear later change.
        visitRecordPresenter = new VisitPresenter(this);
        // ListView加载
        visitAdapter = new VisitRecordAdapter(getActivity(), visitList,
                R.layout.item_visit_record);
        lvVisitRecord.setAdapter(visitAdapter);
    }

    /**
     * Ends both the refresh and the load-more indicators, moves a failed page back, and shows the
     * empty view only when no records are loaded.
     */
    @Override
    public void showErrorToast(@NonNull Exception e, int id) {
        // Undoes the increment made in onLoad so the next load-more asks for the same page again,
        // for example a failed request for page 3 leaves pageNumber at 2; page 1 is never
        // decremented.
        if (pageNumber > 1) {
            pageNumber--;
        }
        // Both indicators are ended because the failure may come from either a refresh or a
        // load-more.
        lvVisitRecord.onRefreshFailue();
        lvVisitRecord.onLoadComplete();
        if (visitList.isEmpty()) {
            showEmptyDataView();
        }
        new RequestError(getActivity(), e);
        LogUtils.logError(e + "");
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        // Switches to the empty view whatever visitList holds, then shows the message as a toast.
        showEmptyDataView();
        showToast(msg);
    }

    @Override
    public void refreshListView(List<VisitRecord.Record> response, int visitRecordCount) {
        LogUtils.logError(response.size() + "");
        // Appends rather than replaces, so a refresh relies on initListViewData having cleared
        // visitList first; otherwise page 1 would be added after the old rows.
        visitList.addAll(response);
        if (visitList.isEmpty()) {
            showEmptyDataView();
            tvTitleName.setText(R.string.visit_record_title);
        } else {
            // Passes only this page's count, not the running total, to the list view.
            lvVisitRecord.setResultSize(response.size());
            llEmpty.setVisibility(View.GONE);
            lvVisitRecord.setVisibility(View.VISIBLE);
            // With a positive total the count title is formatted with it, so a total of 25 fills
            // that string with 25; zero or a negative value falls back to the plain title.
            if (visitRecordCount > 0) {
                tvTitleName.setText(String.format(getString(R.string.visit_record_title_count), visitRecordCount));
            } else {
                tvTitleName.setText(R.string.visit_record_title);
            }
            visitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initListViewData() {
        visitList.clear();
    }

    /**
     * Both ids open a new VisitDialog; the listener is attached after show, and the user's choice
     * comes back through onClickHouse or onClickTelephone.
     */
    @OnClick({R.id.btn_add, R.id.civ_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add: // 添加拜访记录
                dialog = new VisitDialog(getActivity());
                dialog.show();
                dialog.setOnClickDialogItemListener(this);
                break;
            case R.id.civ_right:
                dialog = new VisitDialog(getActivity());
                dialog.show();
                dialog.setOnClickDialogItemListener(this);
                break;
        }
    }

    @Override
    public void closeListViewRefreshView() {
        // Ends both indicators since the caller does not say whether a refresh or a load-more
        // finished.
        lvVisitRecord.onRefreshComplete();
        lvVisitRecord.onLoadComplete();
    }

    /**
     * refreshListView reverses this as soon as visitList holds rows.
     */
    private void showEmptyDataView() {
        llEmpty.setVisibility(View.VISIBLE);
        lvVisitRecord.setVisibility(View.GONE);
    }

    /**
     * 上门方式选择
     */
    @Override
    public void onClickHouse(String house) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddVisitActivity.class);
        intent.putExtra("extras:add_visit_type", house);
        // The result of this launch is handled in onActivityResult under TO_ADD_VISIT.
        startActivityForResult(intent, TO_ADD_VISIT);
    }

    /**
     * 电话方式选择
     */
    @Override
    public void onClickTelephone(String phone) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddVisitActivity.class);
        intent.putExtra("extras:add_visit_type", phone);
        startActivityForResult(intent, TO_ADD_VISIT);
    }

    /**
     * 草稿点击事件
     */
    @OnItemClick(R.id.lv_visit_record)
    public void onItemDraftClick(int position) {
        // 跳转拜访编辑
        if (visitList.get(position - 1).getStatus() == 0) {
            // The list position is one ahead of the visitList index, so position 1 opens record 0.
            // Records with status 0 reopen in AddVisitActivity with their stored visiting method,
            // for a result that reloads the list.
            Intent intent = new Intent();
            intent.setClass(getActivity(), AddVisitActivity.class);
            intent.putExtra("extras:visit_record_item", visitList.get(position - 1));
            intent.putExtra("extras:add_visit_type", visitList.get(position - 1).getVisitingMethod());
            startActivityForResult(intent, TO_ADD_VISIT);
        } else {// 跳转详情
            // Any other status opens VisitDetailsActivity with the same extras, without waiting
            // for a result.
            Intent intent = new Intent(getActivity(), VisitDetailsActivity.class);
            intent.putExtra("extras:visit_record_item", visitList.get(position - 1));
            intent.putExtra("extras:add_visit_type", visitList.get(position - 1).getVisitingMethod());
            startActivity(intent);
        }
    }

    @Override
    public void onLoad() {
        // Requests the next page; showErrorToast steps the number back if the request fails.
        pageNumber += 1;
        visitRecordPresenter.getVisitRecord(pageNumber, PAGE_SIZE, inType, 0L);
    }

    @Override
    public void onRefresh() {
        // Restarts paging from the first page with the same page size and search type.
        pageNumber = 1;
        visitRecordPresenter.getVisitRecord(pageNumber, PAGE_SIZE, inType, 0L);
    }

    @Override
    public void setPresenter(VisitContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 从AddVisitActivity成功返回时刷新当前页面数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TO_ADD_VISIT:// 添加拜访记录返回
                    lvVisitRecord.firstOnRefresh();
                    // post queues the scroll on the view's message queue so it runs after this
                    // callback returns; position 1 holds the first record, matching the offset
                    // used in onItemDraftClick.
                    lvVisitRecord.post(new Runnable() {
                        @Override
                        public void run() {
                            lvVisitRecord.smoothScrollToPosition(1);
                        }
                    });
                    break;
            }
        }
    }
}
