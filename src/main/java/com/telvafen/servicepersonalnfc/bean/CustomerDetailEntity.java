/*
 * Result subtype that carries everything shown for one customer: the customer's own fields, a
 * current and a domicile address, health and visit record lists, and several counters. Data enters
 * only through the setters and leaves through the getters, and no method derives one field from
 * another. Unlike the address entities, these getters return fields unchanged, so any unset
 * reference reads as null and any unset int as 0.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.util.List;

public class CustomerDetailEntity extends Result {

    private int state;
    private int orderCount;
    private int healthCount;
    private int healthDataCount;
    private Customer customer;
    private CurrentMapEntity currentMap;
    private DomicileMapEntity domicileMap;
    private List<VisitRecord.Record> visitRecordList;
    private List<HealthList> healthList;
    /**
     * Stored apart from visitRecordList; neither setter touches the other, so this count need not
     * equal the list's size.
     */
    private int visitRecordCount;
    

    /**
     * A non-static inner class, so each instance is bound to an enclosing CustomerDetailEntity and
     * outside code must create one with outer.new HealthList().
     */
    public class HealthList {

        private String resultName;
		private String updateDate;

        public String getUpdateDate() {
			return updateDate;
		}

		public void setUpdateDate(String updateDate) {
			this.updateDate = updateDate;
		}

		public String getResultName() {
            return resultName;
        }

        public void setResultName(String resultName) {
            this.resultName = resultName;
        }
    }

    /**
     * Also a non-static inner class that needs an enclosing instance to be created. Age and
     * children count are kept as strings, so no numeric range is checked here.
     */
    public class Customer {

        private String childremNumber;
        private String nationality;
        private String name;
        private String mobile;
        private boolean collection;
        private String age;
        private String maritalStatus;
		private String sex;

        /**
         * Uses a get prefix rather than is for a boolean; reads false until set.
         */
        public boolean getCollection() {
			return collection;
		}

		public void setCollection(boolean collection) {
			this.collection = collection;
		}

		public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getNationality() {
            return nationality;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex() {
            return sex;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setChildremNumber(String childremNumber) {
            this.childremNumber = childremNumber;
        }

        public String getChildremNumber() {
            return childremNumber;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAge() {
            return age;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }
    }

    public List<HealthList> getHealthList() {
        return healthList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setHealthList(List<HealthList> healthList) {
        this.healthList = healthList;
    }

    public int getHealthCount() {
        return healthCount;
    }

    public void setHealthCount(int healthCount) {
        this.healthCount = healthCount;
    }

    /**
     * May return null; the null-to-empty mapping applies only inside CurrentMapEntity's own
     * getters.
     */
    public CurrentMapEntity getCurrentMap() {
        return currentMap;
    }

    public void setCurrentMap(CurrentMapEntity currentMap) {
        this.currentMap = currentMap;
    }

    public DomicileMapEntity getDomicileMap() {
        return domicileMap;
    }

    public void setDomicileMap(DomicileMapEntity domicileMap) {
        this.domicileMap = domicileMap;
    }

    public void setHealthDataCount(int healthDataCount) {
        this.healthDataCount = healthDataCount;
    }

    public int getHealthDataCount() {
        return healthDataCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    /**
     * Keeps the caller's list reference in the same way as setHealthList; the element type comes
     * from VisitRecord.
     */
    public void setVisitRecordList(List<VisitRecord.Record> visitRecordList) {
        this.visitRecordList = visitRecordList;
    }

    public List<VisitRecord.Record> getVisitRecordList() {
        return visitRecordList;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setVisitRecordCount(int visitRecordCount) {
        this.visitRecordCount = visitRecordCount;
    }

    public int getVisitRecordCount() {
        return visitRecordCount;
    }
}
