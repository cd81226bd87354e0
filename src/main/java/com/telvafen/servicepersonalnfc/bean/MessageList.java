/*
 * Data holder for a list of order or emergency messages. totalCount is a total sent separately
 * from list, which holds the messages. Each message can point to an order through productOrder.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.util.List;

/**
 * 订单消息 / 救助消息列表，totalCount 为消息总数
 */
public class MessageList extends Result {

    /**
     * Not derived from list, so it can differ from list.size() when the list holds only part of
     * the messages.
     */
    private int totalCount;
    private List<ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private long id;
        private String content;
        private String sendTime;
        private boolean read;
        private ProductOrder productOrder;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * The only setter in this file, so read is the one message field that can be changed
         * locally.
         */
        public void setRead(boolean read) {
            this.read = read;
        }

        public ProductOrder getProductOrder() {
            return productOrder;
        }
    }

    //消息对应的订单
    public static class ProductOrder {
        private String orderNumber;
        private String status;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getStatus() {
            return status;
        }
    }
}
