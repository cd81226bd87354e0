/*
 * Result subtype wrapping a list of ListBean message entries, each with an icon URL, unread count,
 * title, content and send time. Only getSendTime does work: on each read it turns the stored send
 * time into a relative label or a reformatted date, using MaDateUtil and the system clock.
 */
package com.telvafen.servicepersonalnfc.bean;

import android.text.TextUtils;

import com.telvafen.servicepersonalnfc.utils.MaDateUtil;

import java.text.ParseException;
import java.util.List;

public class MessageType extends Result {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String fullIconUrl;
        private int notReadSize;
        private String title;
        private String messageContent;
        private String sendTime;

        public String getFullIconUrl() {
            return fullIconUrl;
        }

        public void setFullIconUrl(String fullIconUrl) {
            this.fullIconUrl = fullIconUrl;
        }

        public int getNotReadSize() {
            return notReadSize;
        }

        public void setNotReadSize(int notReadSize) {
            this.notReadSize = notReadSize;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        // Relative time for messages under a day old, otherwise the formatted date
        public String getSendTime() {
            // Recomputed on every call against the current clock. A time that does not parse is
            // shown as sent.
            int offect = 0;
            try {
                // The send time is parsed with pattern yyyy-MM-dd HH:mm:ss and its gap to now
                // taken in minutes; Math.abs drops the sign, so a time ahead of the clock is
                // bucketed like one the same distance behind.
                offect = Math.abs(MaDateUtil.getOffectMinutes(MaDateUtil.dateToStamp(sendTime, "yyyy-MM-dd HH:mm:ss"), System.currentTimeMillis()));
            } catch (ParseException e) {
                e.printStackTrace();
                return sendTime;
            }
            // Gaps of 0 and 1 minute both map to the same now label.
            if(offect<=1){
                return "现在";
            }
            if(offect<60){
                return offect+"分钟前";
            }
            if(offect<1440){
                // Integer division truncates, so 90 minutes gives 1 and 1439 minutes gives 23.
                return offect/60+"小时前";
            }
            // Gaps of 1440 minutes or more fall through to the date, reformatted to yyyy-MM-dd
            // HH:mm.
            if(!TextUtils.isEmpty(sendTime)) {
                return MaDateUtil.getStringByFormat(sendTime, "yyyy-MM-dd HH:mm");
            }
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }
    }

}
