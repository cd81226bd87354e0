/*
 * Binds unfinished orders into a list grouped by serve day. Each row shows a status tag, the
 * product and count, the visit time, the address and the contact phone. A tap on the row opens
 * OrderDetailsActivity for that order. The day header and the divider follow the same neighbour
 * comparison as the completed-order adapter: needTitle checks the previous row and isMove checks
 * the next.
 */
package com.telvafen.servicepersonalnfc.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.ViewHolder;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;
import com.telvafen.servicepersonalnfc.main.intef.OrderState;
import com.telvafen.servicepersonalnfc.order.OrderDetailsActivity;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.widgets.ButtonSelector;

import java.util.List;

public class OrderNotCompletedAdapter extends CommonAdapter<OrderNotCompletedEntity.UnfinshList> {

    private Context mContext;
    /**
     * Holds the same list given to the superclass. It backs getCount, getItem and the last-row
     * divider check.
     */
    private List<OrderNotCompletedEntity.UnfinshList> mData;

    public OrderNotCompletedAdapter(Context context, List<OrderNotCompletedEntity.UnfinshList> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
        this.mData = mDatas;
    }

    /**
     * The context must be an Activity, because the tag styling casts it and throws
     * ClassCastException otherwise.
     */
    @Override
    public void convert(ViewHolder helper, OrderNotCompletedEntity.UnfinshList item, final int position) {
        //设置标签
        ButtonSelector.setStrokeSelector((Activity) mContext, helper.getView(R.id.tv_order_classify), 0, R.color.transparent, R.color.transparent, R.color.transparent, R.color.color_title_b4c6db, 2);
        //设置标签内容
        helper.setText(R.id.tv_order_classify, OrderState.orderState(item.getStatus()));
        //设置小项目
        helper.setText(R.id.tv_order_subitem, item.getProductName());
        //设置次数
        helper.setText(R.id.tv_order_count, "x" + item.getProductCount());
        //设置上门时间
        helper.setText(R.id.tv_not_completed_time2, MaDateUtil.getStringByFormat(item.getServeTime(), "yyyy-MM-dd HH:mm"));
        //设置上门地址
        helper.setText(R.id.tv_not_completed_address, item.getShowAddress());
        //设置客户电话
        helper.setText(R.id.tv_not_completed_client, item.getContactPhone());

        if (needTitle(position)) {
            // From a serve time laid out as "yyyy-MM-dd HH:mm:ss", characters 5–9 are "MM-dd". The
            // single dash becomes "月" and "日 " is appended, giving "MM月dd日 " followed by the value
            // from getWeekNumber1.
            String date = item.getServeTime().substring(5,10).replace("-","月")+"日 " + MaDateUtil.getWeekNumber1(item.getServeTime(), "yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.tv_not_completed_time, date);
            helper.getView(R.id.tv_not_completed_time).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_not_completed_time).setVisibility(View.GONE);
        }
        // The divider is hidden on the last row of a day group and on the final row of the list,
        // and shown on every other row.
        if (isMove(position) || position == mData.size() - 1) {
            helper.getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
        // The listener captures the row's final position and reads the order number and phone from
        // the inherited list at click time, not from the bound item.
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,OrderDetailsActivity.class);
                intent.putExtra("extras:order_number",mDatas.get(position).getOrderNumber());
                intent.putExtra("extras:order_moblie",mDatas.get(position).getContactPhone());
                mContext.startActivity(intent);
            }
        });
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
    public OrderNotCompletedEntity.UnfinshList getItem(int position) {
        // Returns null for positions past the end, which is what makes the neighbour checks stop
        // at the list edges.
        if (mData != null && position < getCount()) {
            return mData.get(position);
        } else {
            return null;
        }
    }


    /**
     * Returns true for the first row. It also returns true when this row's yyyy-MM-dd date differs
     * from the previous row's. It returns false when a row is missing or a date does not convert.
     */
    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        }

        if (position < 0) {
            return false;
        }

        OrderNotCompletedEntity.UnfinshList curr = getItem(position);
        OrderNotCompletedEntity.UnfinshList pre = getItem(position - 1);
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
     * Returns true when the following row has a different day. It returns false at the end of the
     * list, where getItem returns null.
     */
    private boolean isMove(int position) {
        OrderNotCompletedEntity.UnfinshList curr = getItem(position);
        OrderNotCompletedEntity.UnfinshList next = getItem(position + 1);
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
