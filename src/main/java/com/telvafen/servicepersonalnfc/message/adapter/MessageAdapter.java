/*
 * Binds one message-type row for the message centre list: title, content, send time, an icon
 * loaded by ImageLoader from the item's URL, an unread-count badge and a divider line. The badge
 * is first resized for the count, then shown or hidden, then given its text. Each call sets every
 * view it touches in both branches, so a recycled row keeps nothing from the item it showed
 * before.
 */
package com.telvafen.servicepersonalnfc.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.ViewHolder;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;
import com.telvafen.servicepersonalnfc.bean.MessageType;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageType.ListBean> {
    public MessageAdapter(Context context, List<MessageType.ListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, MessageType.ListBean item, int position) {
        helper.setText(R.id.tv_message_type, item.getTitle());
        helper.setText(R.id.tv_message_content, item.getMessageContent());
        helper.setText(R.id.tv_message_time, item.getSendTime());
        ImageView ivMessageType = helper.getView(R.id.iv_message_type);
        ImageLoader.getInstance().displayImage(item.getFullIconUrl(), ivMessageType);
        TextView tvTotalNumber = helper.getView(R.id.tv_total_number);
        // The badge is widened once the unread count has two or more digits, for example 10 or 42,
        // while 0 to 9 keep the narrow 18 by 18 dp shape.
        setTotalNumberTextView(tvTotalNumber, item.getNotReadSize() > 9);
        if (item.getNotReadSize() > 0) {
            tvTotalNumber.setVisibility(View.VISIBLE);
        } else {
            tvTotalNumber.setVisibility(View.GONE);
        }
        // The count is shown as typed while it has at most two characters; for example 7 gives
        // "7", 99 gives "99", and 100 has three characters and gives "···".
        tvTotalNumber.setText(String.valueOf(item.getNotReadSize()).length()>2?"···":String.valueOf(item.getNotReadSize()));
        // Only the last row, at index getCount() - 1, hides its divider, so no line is drawn under
        // the end of the list.
        if (position == getCount() - 1) {
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * wide true means the wide badge; the changed params are set back so the view lays out again.
     */
    private void setTotalNumberTextView(TextView tvTotalNumber, boolean wide) {
        ViewGroup.LayoutParams layoutParams = tvTotalNumber.getLayoutParams();
        if (wide) {
            // dp2px turns the dp sizes into pixels for the current screen density; both badge
            // shapes are 18 dp high and differ only in width.
            layoutParams.width = MaDensityUtils.dp2px(mContext, 22f);
            layoutParams.height = MaDensityUtils.dp2px(mContext, 18f);
        } else {
            layoutParams.width = MaDensityUtils.dp2px(mContext, 18f);
            layoutParams.height = MaDensityUtils.dp2px(mContext, 18f);
        }
        tvTotalNumber.setLayoutParams(layoutParams);
    }
}
