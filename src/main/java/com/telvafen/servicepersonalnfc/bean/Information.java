/*
 * Data holder for the current user's information response. entity carries the logged-in service
 * person's account, names, contact numbers and order-taking switch. region is kept, but RegionBean
 * declares no fields.
 */
package com.telvafen.servicepersonalnfc.bean;

/**
 * 用户信息：entity 为当前登录的服务人员，region 为其所属区域。
 */
public class Information extends Result {

    private EntityBean entity;
    private RegionBean region;

    public EntityBean getEntity() {
        return entity;
    }

    public RegionBean getRegion() {
        return region;
    }

    public static class EntityBean {
        private String username;
        private String name;
        private String sex;
        private String mobilePhone;
        private String serviceTelephone;
        /**
         * A primitive boolean, so it reads false when it was never set.
         */
        private boolean acceptOrder;//接单开关

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public boolean isAcceptOrder() {
            return acceptOrder;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        /**
         * Only the two phone numbers have setters, so they are the only fields that can change
         * after loading.
         */
        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getServiceTelephone() {
            return serviceTelephone;
        }

        public void setServiceTelephone(String serviceTelephone) {
            this.serviceTelephone = serviceTelephone;
        }
    }

    //所属区域，只保存不读取
    public static class RegionBean {
    }
}
