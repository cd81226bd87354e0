/*
 * Binds one message row in a message list: the send time, plus the content, which is drawn as
 * normal text when unread and as the hint when read.
 */
package com.telvafen.servicepersonalnfc.message.adapter;

import android.content.Context;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.ViewHolder;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;
import com.telvafen.servicepersonalnfc.bean.MessageList;

import java.util.List;

/**
 * 消息详情列表Adapter
 */

public class MessageListAdapter extends CommonAdapter<MessageList.ListBean> {
    public MessageListAdapter(Context context, List<MessageList.ListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, MessageList.ListBean item, int position) {
        //获取消息item信息
        helper.setText(R.id.tv_message_time, item.getSendTime());
        TextView tvMsgContent = helper.getView(R.id.tv_message_content);
        // For a read message the text is cleared to "" and the content becomes the hint, which the
        // TextView shows only while its text is empty; clearing also drops any text left over from
        // a recycled row.
        if (item.isRead()) {//已读
            tvMsgContent.setText("");
            tvMsgContent.setHint(item.getContent());
        }else {
            tvMsgContent.setText(item.getContent());
        }
    }
}
