/*
 * Holds a customer's current address as one nested bean with a name and code for each level from
 * province down to community, plus an address name. Unlike the other response beans it has
 * setters, so a bean can be built and filled locally as well as received. CurrentMapBean is an
 * inner class, so each instance keeps a reference to an outer VisitCurrentMapEntity, and
 * serializing the bean also writes that outer object; that is why both classes are Serializable.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.io.Serializable;

/**
 * 客户的现住址（拜访地址），省市区街道社区名称及编码
 */
public class VisitCurrentMapEntity extends Result implements Serializable {

    private CurrentMapBean currentMap;

    public CurrentMapBean getCurrentMap() {
        return currentMap;
    }

    /**
     * Replaces the whole address; a bean created through a different outer instance can be set
     * here and keeps its link to that other instance.
     */
    public void setCurrentMap(CurrentMapBean currentMap) {
        this.currentMap = currentMap;
    }

    //非静态内部类：new VisitCurrentMapEntity().new CurrentMapBean()
    public class CurrentMapBean implements Serializable {
        /**
         * Each name and its code are set by separate calls, so a name and its code can disagree if
         * only one of them is updated.
         */
        private String provinceName;
        private String provinceCode;
        private String cityName;
        private String cityCode;
        private String countyName;
        private String countyCode;
        private String streetName;
        private String streetCode;
        private String communityName;
        private String communityCode;
        private String addressName;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        /**
         * Code fields have setters only; no getter in this class reads them back.
         */
        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public void setCountyCode(String countyCode) {
            this.countyCode = countyCode;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public void setStreetCode(String streetCode) {
            this.streetCode = streetCode;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunityCode(String communityCode) {
            this.communityCode = communityCode;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }
    }
}
