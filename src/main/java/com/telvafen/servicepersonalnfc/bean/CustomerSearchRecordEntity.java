/*
 * ORMLite-mapped row of the customer_search_record table, one per customer picked from a search,
 * tagged with a user name and a search time. The customer fields hold a copy of the person's
 * details (id, name, sex, age, community, village, id card, remark, phone, percent). This lets the
 * history be shown without another search. userName and searchTime have setters but no getters
 * here.
 */
package com.telvafen.servicepersonalnfc.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 客户搜索历史（本地数据库），按用户保存最近选择的客户
 */
@DatabaseTable(tableName = "customer_search_record")
public class CustomerSearchRecordEntity {

    /**
     * Integer rather than int, so it stays null until ORMLite assigns the generated key on insert.
     */
    @DatabaseField(generatedId = true)
    private Integer id;
    /**
     * Only userName and searchTime have explicit column names; the other fields use ORMLite's
     * default of the field name.
     */
    @DatabaseField(columnName = "user_name")
    private String userName;
    /**
     * Stored as a string, so any ordering by this column compares text rather than time values.
     */
    @DatabaseField(columnName = "search_time")
    private String searchTime;
    /**
     * A primitive long, so a missing customer id is saved as 0.
     */
    @DatabaseField
    private long customerId;
    @DatabaseField
    private String customerName;
    @DatabaseField
    private String customerSex;
    @DatabaseField
    private String customerAge;
    @DatabaseField
    private String customerCommunity;
    @DatabaseField
    private String customerVillage;
    @DatabaseField
    private String idCard;
    @DatabaseField
    private String remark;
    @DatabaseField
    private String customerPhone;
    @DatabaseField
    private String customerPercent;

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public CustomerSearchRecordEntity() {
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public String getCustomerAge() {
        return customerAge;
    }

    public void setCustomerAge(String customerAge) {
        this.customerAge = customerAge;
    }

    public String getCustomerCommunity() {
        return customerCommunity;
    }

    public void setCustomerCommunity(String customerCommunity) {
        this.customerCommunity = customerCommunity;
    }

    public String getCustomerVillage() {
        return customerVillage;
    }

    public void setCustomerVillage(String customerVillage) {
        this.customerVillage = customerVillage;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerPercent() {
        return customerPercent;
    }

    public void setCustomerPercent(String customerPercent) {
        this.customerPercent = customerPercent;
    }
}
