package com.telvafen.servicepersonalnfc.main.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseFragment;
import com.telvafen.servicepersonalnfc.main.adapters.MyViewPagerAdapter;
import com.telvafen.servicepersonalnfc.main.intef.OnListNumberListener;

import java.util.ArrayList;

/**
 * Description: 订单Fragment
 */
public class OrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnListNumberListener  {

    @BindView(R.id.v_not_completed)
    View vNotCompleted;
    @BindView(R.id.v_completed)
    View vCompleted;
    @BindView(R.id.vp_all_order)
    ViewPager vpAllOrder;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_not_completed)
    TextView tvNotCompleted;
    @BindView(R.id.tv_completed)
    TextView tvCompleted;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Page indices in the ViewPager, matching the order in which initViewPager adds the children.
     */
    public static final int NOT_COMPLETED = 0;
    public static final int COMPLETED = 1;

    //viewpage的适配器
    MyViewPagerAdapter adapter;
    OrderNotCompletedFragment orderNotCompletedFragment;
    OrderCompletedFragment orderCompletedFragment;
    ArrayList<Fragment> pages = null;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView(View view) {
        tvTitleName.setText("订单");
    }

    @Override
    public void initData() {
        // Both headers show a count of 0 until the child fragments report their totals.
        setCompletedCount(0);
        setNotCompletedCount(0);
        initViewPager();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void firstRefresh() {
        // Re-selecting the current item does not fire onPageSelected, so it is called directly to
        // reload whichever page is showing.
        vpAllOrder.setCurrentItem(vpAllOrder.getCurrentItem());
        onPageSelected(vpAllOrder.getCurrentItem());
        orderNotCompletedFragment.isPost=false;
    }

    @Override
    public void setCompletedCount(int count) {
        tvCompleted.setText(getString(R.string.order_completed) + "(" + count + ")");
    }

    @Override
    public void setNotCompletedCount(int count) {
        tvNotCompleted.setText(getString(R.string.order_not_completed) + "(" + count + ")");
    }

    public void initViewPager() {
        pages = new ArrayList<Fragment>();
        orderNotCompletedFragment = new OrderNotCompletedFragment();
        orderCompletedFragment = new OrderCompletedFragment();


        pages.add(orderNotCompletedFragment);
        pages.add(orderCompletedFragment);
        adapter = new MyViewPagerAdapter(getChildFragmentManager(), pages);
        vpAllOrder.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both child fragments alive while either is
        // shown.
        vpAllOrder.setOffscreenPageLimit(1);
        vpAllOrder.addOnPageChangeListener(this);
        vpAllOrder.setCurrentItem(0);
        // The pager starts on the not-completed page, so its header is bolded here; onPageSelected
        // handles later switches.
        tvNotCompleted.getPaint().setFakeBoldText(true);
        // The children hold this fragment as their listener, so their totals come back through
        // setCompletedCount and setNotCompletedCount.
        orderCompletedFragment.setOnListNumberListener(this);
        orderNotCompletedFragment.setOnListNumberListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case NOT_COMPLETED:
                // The selected header becomes white and bold with its underline shown, and the
                // other becomes semi-transparent.
                tvCompleted.setTextColor(getResources().getColor(R.color.white_7fffffff));
                tvNotCompleted.setTextColor(getResources().getColor(R.color.white));
                tvCompleted.getPaint().setFakeBoldText(false);
                tvNotCompleted.getPaint().setFakeBoldText(true);
                vCompleted.setVisibility(View.INVISIBLE);
                vNotCompleted.setVisibility(View.VISIBLE);
                // Calls the child's onStart directly to make it reload, outside the normal
                // lifecycle.
                orderNotCompletedFragment.onStart();
                break;

            case COMPLETED:
                tvCompleted.setTextColor(getResources().getColor(R.color.white));
                tvNotCompleted.setTextColor(getResources().getColor(R.color.white_7fffffff));
                tvCompleted.getPaint().setFakeBoldText(true);
                tvNotCompleted.getPaint().setFakeBoldText(false);
                vCompleted.setVisibility(View.VISIBLE);
                vNotCompleted.setVisibility(View.INVISIBLE);
                // Leaves filter mode and refreshes the completed list. Before that fragment's view
                // exists, the call does nothing.
                orderCompletedFragment.firstOnRefresh();
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.ll_not_completed, R.id.ll_completed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_not_completed:
                // Header taps only move the pager; the styling and loading follow from
                // onPageSelected.
                vpAllOrder.setCurrentItem(NOT_COMPLETED);
                break;
            case R.id.ll_completed:
                vpAllOrder.setCurrentItem(COMPLETED);
                break;
        }
    }
}
