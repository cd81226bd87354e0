/*
 * Data holder for order list responses, carrying counts and lists for unfinished and finished
 * orders side by side. UnfinshList rows have a product count and a display address that FinshList
 * rows lack. Every field is read-only through getters.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.util.List;

/**
 * 未完成 / 已完成订单列表，时间格式 "yyyy-MM-dd HH:mm:ss"
 */
public class OrderNotCompletedEntity extends Result {

    /**
     * Both counts come from the server independently of the lists, so they need not match the list
     * sizes.
     */
    private int unfinshCount;
    private int finshCount;
    private List<UnfinshList> unfinshList;
    private List<FinshList> finshList;

    public int getUnfinshCount() {
        return unfinshCount;
    }

    public int getFinshCount() {
        return finshCount;
    }

    public List<UnfinshList> getUnfinshList() {
        return unfinshList;
    }

    public List<FinshList> getFinshList() {
        return finshList;
    }

    public static class UnfinshList {
        private String orderNumber;
        private String status;
        private String productName;
        private String productCount;
        /**
         * Text in the "yyyy-MM-dd HH:mm:ss" form noted above, so parsing it into a date needs
         * exactly that pattern.
         */
        private String serveTime;
        private String showAddress;
        private String contactPhone;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductCount() {
            return productCount;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getShowAddress() {
            return showAddress;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }

    public static class FinshList {
        private String orderNumber;
        private String status;
        private String productName;
        /**
         * Same text format as serveTime in UnfinshList.
         */
        private String serveTime;
        private String contactPhone;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getProductName() {
            return productName;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }
}
