/*
 * Carries the name, sex and ID card number returned for a card sign-in, with the common result
 * fields inherited from Result.
 */
package com.telvafen.servicepersonalnfc.bean;

/**
 * 刷卡签到返回的老人信息
 */
public class SignInActionEntity extends Result {

    private String name;
    private String sex;
    private String idcard;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdcard() {
        return idcard;
    }
}
