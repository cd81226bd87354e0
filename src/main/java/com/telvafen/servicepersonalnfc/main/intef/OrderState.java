/*
 * Maps server order-status and payment codes to the Chinese labels shown for orders.
 */
package com.telvafen.servicepersonalnfc.main.intef;

/**
 * 接收订单状态
 */
public class OrderState {

    /**
     * Returns the label for a known status code, for example status2_finished gives 服务完成; any
     * other code returns an empty string, and a null code throws NullPointerException from the
     * string switch.
     */
    public static String orderState(String status) {
        String state = "";
        switch (status) {
            case "status2_provider_dispatched":
                state = "派单中";
                break;
            case "status2_staff_received":
                state = "已接单";
                break;
            case "status2_service_started":
                state = "服务开始";
                break;
            case "status2_finished":
                state = "服务完成";
                break;
            case "status2_beituihui":
                state = "被退回";
                break;
            case "status2_canceled":
                state = "服务取消";
                break;
            case "status2_evaluated":
                state = "已评价";
                break;
        }
        return state;
    }

    /**
     * Starts from the IC-card label, so the four pay_by_iccard codes and any unknown code all
     * return it; only pay_by_others yields the cash label 现金. A null code throws
     * NullPointerException.
     */
    public static String payType(String payStatus) {
        String payType = "养老卡IC卡";
        switch (payStatus) {
            case "pay_by_iccard":
                payType = "养老卡IC卡";
                break;
            case "pay_by_iccard_self":
                payType = "养老卡IC卡";
                break;
            case "pay_by_iccard_city":
                payType = "养老卡IC卡";
                break;
            case "pay_by_iccard_county":
                payType = "养老卡IC卡";
                break;
            case "pay_by_others":
                payType = "现金";
                break;
        }
        return payType;
    }
}
