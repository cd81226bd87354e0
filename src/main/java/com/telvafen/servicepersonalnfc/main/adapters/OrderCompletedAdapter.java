/*
 * Binds completed orders, sorted by serve time, into a list grouped by day. Each row shows the
 * time of day, a status label from OrderState and the product name. needTitle shows a date header
 * on the first row of each day. isMove hides the divider on the last row of each day. Both compare
 * the yyyy-MM-dd part of the serve time of neighbouring rows, taken through getItem.
 */
package com.telvafen.servicepersonalnfc.main.adapters;

import android.content.Context;
import android.view.View;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.ViewHolder;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;
import com.telvafen.servicepersonalnfc.main.intef.OrderState;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;

import java.util.List;

public class OrderCompletedAdapter extends CommonAdapter<OrderNotCompletedEntity.FinshList> {

    private Context mContext;
    /**
     * Holds the same list that is passed to the superclass. getCount, getItem and the last-row
     * check read it here.
     */
    private List<OrderNotCompletedEntity.FinshList> mData;

    public OrderCompletedAdapter(Context context, List<OrderNotCompletedEntity.FinshList> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
        this.mData = mDatas;

    }

    @Override
    public void convert(ViewHolder helper, OrderNotCompletedEntity.FinshList item, int position) {
        // Serve time is expected as "yyyy-MM-dd HH:mm:ss". Characters 11–15 are "HH:mm", and
        // characters 5–9 are "MM-dd" for the header.
        helper.setText(R.id.tv_complete_time, item.getServeTime().substring(11, 16));
        helper.setText(R.id.tv_complete_state, OrderState.orderState(item.getStatus()));
        helper.setText(R.id.tv_complete_project, item.getProductName());

        if (needTitle(position)) {
            String date = item.getServeTime().substring(5,10) + " " + MaDateUtil.getWeekNumber1(item.getServeTime(), "yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.tv_date, date);
            helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_date).setVisibility(View.GONE);
        }
        // For rows whose days are A, A, B: row 1 hides its divider because the next row starts a
        // new day. Row 2 hides it because it is the last position. Row 0 keeps its divider.
        if (isMove(position) || position == mData.size() - 1) {
            helper.getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public OrderNotCompletedEntity.FinshList getItem(int position) {
        // Returns null past the end instead of throwing, which lets isMove probe position + 1 on
        // the last row.
        if (mData != null && position < getCount()) {
            return mData.get(position);
        } else {
            return null;
        }
    }


    /**
     * Returns true for position 0. For other positions it is true only when the day differs from
     * the previous row. It returns false if either row is missing or either date fails to convert.
     */
    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        }

        if (position < 0) {
            return false;
        }

        OrderNotCompletedEntity.FinshList curr = getItem(position);
        OrderNotCompletedEntity.FinshList pre = getItem(position - 1);
        if (curr == null || pre == null) {
            return false;
        }
        // 时间转换，年-月-日
        String currTitle = MaDateUtil.getStringByFormat(curr.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String preTitle = MaDateUtil.getStringByFormat(pre.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

        if (preTitle == null || currTitle == null) {
            return false;
        }
        return !currTitle.equals(preTitle);
    }


    /**
     * Returns true when the next row falls on a different day. On the last row getItem(position +
     * 1) is null, so this returns false, and convert covers that row separately.
     */
    private boolean isMove(int position) {
        OrderNotCompletedEntity.FinshList curr = getItem(position);
        OrderNotCompletedEntity.FinshList next = getItem(position + 1);
        if (curr == null || next == null) {
            return false;
        }
        // 时间转换，年-月-日
        String currTitle = MaDateUtil.getStringByFormat(curr.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        String nextTitle = MaDateUtil.getStringByFormat(next.getServeTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");

        if (currTitle == null || nextTitle == null) {
            return false;
        }
        return !currTitle.equals(nextTitle);
    }

}
