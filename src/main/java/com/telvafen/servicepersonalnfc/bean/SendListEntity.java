/*
 * Wraps the pending-order response: a count plus a list of order rows, each a read-only record of
 * text fields. SendList is Serializable on its own, so a single row can be serialized without the
 * outer response.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 派给我的待接订单，acceptCount 为待接订单总数
 */
public class SendListEntity extends Result {

    /**
     * Kept as its own field and not computed from list, so it need not equal list.size().
     */
    private int acceptCount;
    private List<SendList> list;

    public int getAcceptCount() {
        return acceptCount;
    }

    public List<SendList> getList() {
        return list;
    }

    public static class SendList implements Serializable {
        private String orderNumber;
        private String productName;
        /**
         * Count and discount are strings here, so callers must parse them before doing any
         * arithmetic.
         */
        private String productCount;
        private String sendOrderTime;
        private String serveTime;
        private String showAddress;
        private String discount;
        private String remark;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductCount() {
            return productCount;
        }

        public String getSendOrderTime() {
            return sendOrderTime;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getShowAddress() {
            return showAddress;
        }

        public String getDiscount() {
            return discount;
        }

        public String getRemark() {
            return remark;
        }
    }
}
