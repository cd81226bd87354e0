package com.telvafen.servicepersonalnfc.main.fragments;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.base.BaseFragment;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;
import com.telvafen.servicepersonalnfc.dialogs.AlertDialog;
import com.telvafen.servicepersonalnfc.dialogs.PickerDialog;
import com.telvafen.servicepersonalnfc.main.adapters.OrderCompletedAdapter;
import com.telvafen.servicepersonalnfc.main.intef.OnListNumberListener;
import com.telvafen.servicepersonalnfc.main.presenters.OrderCompletedContract;
import com.telvafen.servicepersonalnfc.main.presenters.OrderCompletedPresenter;
import com.telvafen.servicepersonalnfc.order.OrderDetailsActivity;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 已完成订单界面
 */
public class OrderCompletedFragment extends BaseFragment implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, OrderCompletedContract.OrderView {

    @BindView(R.id.tv_filter_result)
    TextView tvFilterResult;
    @BindView(R.id.tv_filter_state)
    TextView tvFilterState;
    @BindView(R.id.tv_complete_time_start)
    TextView tvCompleteTimeStart;
    @BindView(R.id.tv_complete_time_end)
    TextView tvCompleteTimeEnd;
    @BindView(R.id.etw_search_content)
    EditTextWithDel etwSearchContent;
    @BindView(R.id.tv_confirm_filter)
    TextView tvConfirmFilter;
    @BindView(R.id.tv_clean_up)
    TextView tvCleanUp;
    @BindView(R.id.lv_completed)
    AutoListView lvCompleted;
    @BindView(R.id.ll_filter_result)
    LinearLayout llFilterResult;
    @BindView(R.id.ll_filter_condition)
    LinearLayout llFilterCondition;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;



    /**
     * The adapter holds the same mDatas list object, so clearing or appending to mDatas followed
     * by notifyDataSetChanged is how the list content changes.
     */
    OrderCompletedAdapter mAdapter;
    private Animator mAnimator;
    private OrderCompletedContract.Presenter mPresenter;
    /**
     * One-based number of the last page requested. onLoad raises it before sending, and
     * showErrorToast lowers it again when that request fails.
     */
    private int page = 1;

    /**
     * Decides whether refresh and load-more send the filtered request. Confirming the filter sets
     * it to true, and firstOnRefresh sets it back to false.
     */
    boolean isFilter = false;
    String date = "";

    private List<OrderNotCompletedEntity.FinshList> mDatas = new ArrayList<>();
    /**
     * Choices offered by the order-state dialog; the picked text is sent as the state filter.
     */
    String[] arr = {"完成服务", "被退回", "已取消", "已评价"};

    private OnListNumberListener onListNumberListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ordercompleted;
    }

    @Override
    public void initView(View view) {
        date = MaDateUtil.getCurrentDate("yyyy-MM-dd");
        // Drops the two day digits and appends "01", so the default range runs from the first of
        // the current month, for example yyyy-MM-17 becomes yyyy-MM-01, up to today.
        tvCompleteTimeStart.setText(date.substring(0, date.length() - 2) + "01");
        tvCompleteTimeEnd.setText(date);
    }

    @Override
    public void initData() {
        // mPresenter is assigned only through setPresenter, so this constructor must hand the
        // presenter back before any request is sent.
        new OrderCompletedPresenter(BaseApplication.token, this);
        mAdapter = new OrderCompletedAdapter(getActivity(), mDatas, R.layout.item_order_completed);
        lvCompleted.setOnRefreshListener(this);
        lvCompleted.setOnLoadListener(this);
        lvCompleted.setAdapter(mAdapter);
        // Vertical movement must exceed the system touch slop before it counts as a swipe
        // direction.
        mTouchShop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        lvCompleted.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the list, so scrolling and refresh gestures
                // still work. A move within the slop keeps the previous direction.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrentY = event.getY();
                        if (mCurrentY - mFirstY > mTouchShop) {
                            direction = 0;//Down
                        } else if (mFirstY - mCurrentY > mTouchShop) {
                            direction = 1;//Up
                        }

                        // An upward finger swipe collapses an open filter panel and resets the
                        // arrow icon; a downward swipe never reopens it.
                        if (direction == 1) {
                            if (llFilterCondition.getVisibility() == View.VISIBLE) {
                                llFilterCondition.setVisibility(View.GONE);
                                ivFilter.setImageResource(R.mipmap.icon_slidedown);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 0 means the finger moved down and 1 means it moved up, measured from the last ACTION_DOWN.
     */
    protected int direction;
    protected float mFirstY;
    protected float mCurrentY;
    protected boolean mShow;
    private int mTouchShop;

    @OnFocusChange({R.id.etw_search_content})
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.etw_search_content) {
            // The event is forwarded to the search box's own focus handling, and only gaining
            // focus switches the box background.
            etwSearchContent.onFocusChange(v, hasFocus);
            if (hasFocus) {
                llSearchContent.setBackgroundResource(R.drawable.shape_edit_entered);
            }
        }
    }



    @Override
    public void onLoad() {
        // The page is raised before the request, so a failed load must undo it, which
        // showErrorToast does.
        page = page + 1;
        if (isFilter) {
            mPresenter.postFilterCpmpleted(page, tvFilterState.getText().toString(), etwSearchContent.getText().toString(), tvCompleteTimeStart.getText().toString(), tvCompleteTimeEnd.getText().toString());
        } else {
            mPresenter.postOrderCompleted(page);
        }
    }

    @Override
    public void onRefresh() {
        // Results are appended, so the list must be emptied and the page reset before page 1 is
        // requested again.
        mDatas.clear();
        page = 1;
        if (isFilter) {
            mPresenter.postFilterCpmpleted(page, tvFilterState.getText().toString(), etwSearchContent.getText().toString(), tvCompleteTimeStart.getText().toString(), tvCompleteTimeEnd.getText().toString());
        } else {
            mPresenter.postOrderCompleted(page);
        }
    }

    /**
     * 首次刷新
     */
    public void firstOnRefresh() {
        // The bound views are null until this fragment's view exists. When OrderFragment calls
        // this earlier, nothing happens. Otherwise filter mode is left and the list runs its own
        // first refresh.
        if (lvCompleted != null) {
            llFilterResult.setVisibility(View.GONE);
            isFilter = false;
            lvCompleted.firstOnRefresh();
        }
    }
    @OnClick({R.id.ll_filter, R.id.tv_confirm_filter, R.id.tv_clean_up, R.id.tv_filter_state, R.id.tv_complete_time_start, R.id.tv_complete_time_end,R.id.btn_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reload:
                // Reloading after a network error asks for unfiltered page 1 but leaves isFilter
                // unchanged.
                page=1;
                mDatas.clear();
                mPresenter.postOrderCompleted(page);
                break;
            case R.id.tv_filter_state://过滤条件，选择订单状态
                showSingleChoiceDialog(arr, tvFilterState.getText().toString(), tvFilterState, getString(R.string.order_order_state));
                break;
            case R.id.tv_complete_time_start://过滤条件，选择开始处理时间
                showTimeSelectDialog(tvCompleteTimeStart);
                break;
            case R.id.tv_complete_time_end:
                showTimeSelectDialog(tvCompleteTimeEnd);
                break;
            case R.id.ll_filter:
                // Toggles the filter panel. Collapsing it also hides the soft keyboard opened from
                // the search box.
                if (llFilterCondition.getVisibility() == View.VISIBLE) {
                    llFilterCondition.setVisibility(View.GONE);
                    ivFilter.setImageResource(R.mipmap.icon_slidedown);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etwSearchContent.getWindowToken(), 0);
                } else {
                    llFilterCondition.setVisibility(View.VISIBLE);
                    ivFilter.setImageResource(R.mipmap.icon_slideup);
                }
                break;
            case R.id.tv_clean_up:
                cleanUp();
                break;
            case R.id.tv_confirm_filter:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etwSearchContent.getWindowToken(), 0);
                // Switching to filter mode means later refreshes and loads also send these
                // conditions. The list restarts at page 1 because results are appended.
                isFilter = true;
                mDatas.clear();
                page = 1;
                mPresenter.postFilterCpmpleted(page, tvFilterState.getText().toString(), etwSearchContent.getText().toString(), tvCompleteTimeStart.getText().toString(), tvCompleteTimeEnd.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * 有过滤条件进行刷新
     *
     * @param total
     */
    public void updateFilterView(int total) {
        llFilterResult.setVisibility(View.VISIBLE);
        // Shows the server's total match count rather than the number of rows loaded so far.
        tvFilterResult.setText("" + total);
        llFilterCondition.setVisibility(View.GONE);
        ivFilter.setImageResource(R.mipmap.icon_slidedown);
        vDivider.setVisibility(View.VISIBLE);

        // In filter mode an empty result only hides the list; llNoData and the filter bar are left
        // as they are.
        if (mDatas != null && mDatas.size() > 0) {
            lvCompleted.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }else{
            lvCompleted.setVisibility(View.GONE);
        }
    }

    private void updateView() {
        // Without a filter, an empty result hides both the list and the filter bar and shows the
        // no-data view instead.
        if (mDatas != null && mDatas.size() > 0) {
            lvCompleted.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            llFilter.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
        } else {
            lvCompleted.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        }
    }

    private void cleanUp() {
        String cleanTime = MaDateUtil.getCurrentDate("yyyy-MM-dd");
        tvFilterState.setText("");
        // date and cleanTime come from the same pattern, so cutting at date's length also removes
        // the day from cleanTime, resetting the range to the first of this month through today.
        tvCompleteTimeStart.setText(cleanTime.substring(0, date.length() - 2) + "01");
        tvCompleteTimeEnd.setText(cleanTime);
        etwSearchContent.setText("");
    }


    /**
     * @param tv 改变记过的文本显示
     */
    private void showTimeSelectDialog(TextView tv) {
        // The current text is the dialog's starting value, and the text view is passed so the
        // chosen date can be written back into it.
        PickerDialog pickerDialog = new PickerDialog(this, tv.getText().toString(), true, tv);
        pickerDialog.show();
        // The window attributes are changed after show(), lowering the background dim to 0.3.
        WindowManager.LayoutParams wmParams = pickerDialog.getWindow().getAttributes();
        wmParams.dimAmount = 0.3f;
        pickerDialog.getWindow().setAttributes(wmParams);
    }

    /**
     * @param arr   单选列表内容
     * @param checkedText 之前已选择的text标记
     * @param tv    文本控件
     * @param title 标题文字
     */
    private void showSingleChoiceDialog(final String[] arr, String checkedText, final TextView tv, String title) {
        AlertDialog alertDialog = new AlertDialog(getActivity());
        alertDialog.builder();
        alertDialog.setTitle(title);
        alertDialog.setSingleChoiceItems(arr, checkedText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picked choice replaces the field text and gets the content color, so the
                // next dialog opens with it preselected.
                tv.setText(arr[which]);
                tv.setTextColor(getResources().getColor(R.color.color_content_515559));
            }
        });
        alertDialog.show();
    }


    @OnItemClick(R.id.lv_completed)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderDetailsActivity.class);
        // List positions are one ahead of mDatas indices, so position 1 opens mDatas entry 0.
        intent.putExtra("extras:order_number", mDatas.get(position - 1).getOrderNumber());
        intent.putExtra("extras:order_moblie", mDatas.get(position - 1).getContactPhone());
        startActivity(intent);
    }

    @Override
    public void showErrorToast(@NonNull Exception e,int id) {
        // Undoes the page increment from onLoad, and page 1 is never taken below 1. Both the
        // refresh and the load indicators are stopped.
        if (page > 1) {
            page--;
        }
        lvCompleted.onRefreshFailue();
        lvCompleted.onLoadComplete();
        // Only error id 1 shows the no-network view; closeListViewRefreshView hides it after a
        // later success.
        if(id==1){
            llNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void refreshListView(OrderNotCompletedEntity orderCompletedEntity) {
        // A null list leaves mDatas and the list's total unchanged, but the count is still
        // reported and the views are updated.
        if (orderCompletedEntity.getFinshList() != null) {
            mDatas.addAll(orderCompletedEntity.getFinshList());
            // Passes the server total and the loaded count so the list can tell whether more pages
            // remain.
            lvCompleted.setTotalSize(orderCompletedEntity.getFinshCount(), mDatas.size());
        }
        if(onListNumberListener!=null){
            onListNumberListener.setCompletedCount(orderCompletedEntity.getFinshCount());
        }
        updateView();
    }

    @Override
    public void refreshFilterListView(OrderNotCompletedEntity orderCompletedEntity) {
        if (orderCompletedEntity.getFinshList() != null) {
            mDatas.addAll(orderCompletedEntity.getFinshList());
            lvCompleted.setTotalSize(orderCompletedEntity.getFinshCount(), mDatas.size());
        }
        // Filtered results show the server's total in the result bar and are not reported to the
        // count listener.
        updateFilterView(orderCompletedEntity.getFinshCount());
    }

    @Override
    public void closeListViewRefreshView() {
        // Runs after a response to stop both indicators, because either a refresh or a load may
        // have started the request.
        lvCompleted.onRefreshComplete();
        lvCompleted.onLoadComplete();
        if(llNoNetwork.getVisibility()==View.VISIBLE){
            llNoNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(OrderCompletedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * OrderFragment registers itself here so the completed total appears in its tab header.
     */
    public void setOnListNumberListener(OnListNumberListener onListNumberListener) {
        this.onListNumberListener = onListNumberListener;
    }
}
