/*
 * Login response in which the token sits one level down inside entity, while user info, login type
 * and station name are top-level fields.
 */
package com.telvafen.servicepersonalnfc.bean;

/**
 * 登录返回：entity 含 token，entity2 为用户信息，type 为登录类型。
 */
public class SignInEntity extends Result {

    private EntityBean entity;
    /**
     * Reuses the nested EntityBean of Information rather than defining a user type here.
     */
    private Information.EntityBean entity2;
    private int type;
    private String stationName;

    public EntityBean getEntity() {
        return entity;
    }

    public Information.EntityBean getEntity2() {
        return entity2;
    }

    public int getType() {
        return type;
    }

    public String getStationName() {
        return stationName;
    }

    public static class EntityBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
