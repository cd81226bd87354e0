/*
 * Data holder for one order's detail response, made of three parts read separately. entity holds
 * the order's product, payment, address, contact and start/finish service records. callList holds
 * its service trail, and sorderEvaluation holds the review. Everything is read through getters,
 * except three CallList fields that also have setters.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.util.List;

/**
 * 订单详情：entity 为订单，callList 为服务轨迹（最新的在前），sorderEvaluation 为评价
 */
public class OrderDetailsEntity extends Result {

    private Entity entity;
    private List<CallList> callList;
    private Evaluation sorderEvaluation;

    public Entity getEntity() {
        return entity;
    }

    public List<CallList> getCallList() {
        return callList;
    }

    public Evaluation getSorderEvaluation() {
        return sorderEvaluation;
    }

    public static class Entity {
        private String orderNumber;
        private String status;
        private String productName;
        private String productCount;
        private String requirement;
        private String payType;
        /**
         * Doubles, so they read 0.0 when absent and carry binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double totalPay;
        private double totalPrice;
        private String serveTime;
        private String address;
        private String contactPhone;
        private String contactMan;
        private String remark;
        private String startServeRemark;
        /**
         * Each set of photos is one string rather than a list, and nothing here splits it into
         * separate images.
         */
        private String startServePhotos;
        private String finishServeRemark;
        private String finishServePhotos;
        private String voice;
        /**
         * Held as a String, separate from the voice field itself.
         */
        private String voiceLength;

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

        public String getRequirement() {
            return requirement;
        }

        public String getPayType() {
            return payType;
        }

        public double getTotalPay() {
            return totalPay;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getAddress() {
            return address;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContactMan() {
            return contactMan;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartServeRemark() {
            return startServeRemark;
        }

        public String getStartServePhotos() {
            return startServePhotos;
        }

        public String getFinishServeRemark() {
            return finishServeRemark;
        }

        public String getFinishServePhotos() {
            return finishServePhotos;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoiceLength() {
            return voiceLength;
        }
    }

    //服务轨迹，需由外部实例创建：new OrderDetailsEntity().new CallList()
    public class CallList {
        private String callRecordcomment;
        private String insertTime;
        private String detailAddress;
        private String remark;

        public String getCallRecordcomment() {
            return callRecordcomment;
        }

        public void setCallRecordcomment(String callRecordcomment) {
            this.callRecordcomment = callRecordcomment;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        /**
         * remark has no setter, unlike the other three fields.
         */
        public String getRemark() {
            return remark;
        }
    }

    //评价，score 为 0 表示未评分
    public static class Evaluation {
        private String content;
        /**
         * A float, so an unset score reads 0, which the comment above treats as not rated.
         */
        private float score;

        public String getContent() {
            return content;
        }

        public float getScore() {
            return score;
        }
    }
}
