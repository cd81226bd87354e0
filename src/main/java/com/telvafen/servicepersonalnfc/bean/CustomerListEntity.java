/*
 * Data holder for a customer search response. customerSize carries the total as a string, and list
 * holds the customers found. Customer is a mutable record of one person with getters and setters,
 * except currentVillage and percent, which have getters only.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户搜索结果，customerSize 为结果总数（字符串，直接显示）
 */
public class CustomerListEntity extends Result implements Serializable {

    /**
     * Kept as text, so no arithmetic is done on it here.
     */
    private String customerSize;
    private List<Customer> list;

    public String getCustomerSize() {
        return customerSize;
    }

    public List<Customer> getList() {
        return list;
    }

    //非静态内部类：entity.new Customer()
    public class Customer implements Serializable {
        /**
         * A primitive long, so it reads 0 rather than null when it was never set.
         */
        private long id;
        private String name;
        private String sex;
        private String age;
        private String currentCommunity;
        private String currentVillage;
        private String idCard;
        private String mobilePhone;
        private String percent;
        private String remark;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCurrentCommunity() {
            return currentCommunity;
        }

        public void setCurrentCommunity(String currentCommunity) {
            this.currentCommunity = currentCommunity;
        }

        public String getCurrentVillage() {
            return currentVillage;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getPercent() {
            return percent;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
