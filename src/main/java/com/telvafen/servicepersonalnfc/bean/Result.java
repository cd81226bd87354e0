/*
 * Common base that each response bean in this package extends; it has only getters, so success,
 * message and loginFlag are filled from outside these methods.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分。loginFlag 为 0 表示登录已失效，需要重新登录。
 */
public class Result implements Serializable {

    private boolean success;
    private String message;
    private int loginFlag;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getLoginFlag() {
        return loginFlag;
    }
}
