/*
 * Models the visit-record list response: a total count and two lists of Record rows. Each Record
 * holds the visit itself, where it took place, the administrative area it belongs to, and links to
 * the service station, provider and customer. Record and the three nested types are Serializable,
 * so one Record with its linked objects can be serialized on its own, while the outer VisitRecord
 * relies on Result for that. All fields are read through getters only.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拜访记录列表：draftList 为草稿，endList 为已完成
 */
public class VisitRecord extends Result {

    /**
     * A separate count, not computed from draftList or endList, so it may differ from their
     * combined size.
     */
    private int visitRecordCount;
    private List<Record> draftList;
    private List<Record> endList;

    public int getVisitRecordCount() {
        return visitRecordCount;
    }

    public List<Record> getDraftList() {
        return draftList;
    }

    public List<Record> getEndList() {
        return endList;
    }

    public static class Record implements Serializable {
        /**
         * Primitive long, so a missing id reads as 0 rather than null.
         */
        private long id;
        private int status;//0 草稿
        private String visitingMethod;
        private String visitCustomerName;
        private String visitTimes;
        private String visitContent;
        /**
         * A single string, not a list, even though it holds the photos.
         */
        private String visitPhotos;
        private String locationAddress;
        private String visitAddress;
        private String visitCity;
        /**
         * Coordinates are strings, so they must be parsed before use as numbers, and parsing fails
         * on empty or non-numeric text.
         */
        private String longitude;
        private String latitude;
        private String operatorName;
        /**
         * The belong fields repeat the province-to-community hierarchy as name and code pairs,
         * kept apart from visitAddress and locationAddress.
         */
        private String belongProvince;
        private String belongProvinceCode;
        private String belongCity;
        private String belongCityCode;
        private String belongCounty;
        private String belongCountyCode;
        private String belongStreet;
        private String belongStreetCode;
        private String belongCommunity;
        private String belongCommunityCode;
        /**
         * belongRegion has no matching code field.
         */
        private String belongRegion;
        /**
         * Object fields stay null unless filled, so check them before calling their getters.
         */
        private Servicestation servicestation;
        private Provider provider;
        private CustomerInfo customerInfo;

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getVisitingMethod() {
            return visitingMethod;
        }

        public String getVisitCustomerName() {
            return visitCustomerName;
        }

        public String getVisitTimes() {
            return visitTimes;
        }

        public String getVisitContent() {
            return visitContent;
        }

        public String getVisitPhotos() {
            return visitPhotos;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public String getVisitAddress() {
            return visitAddress;
        }

        public String getVisitCity() {
            return visitCity;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getBelongProvince() {
            return belongProvince;
        }

        public String getBelongProvinceCode() {
            return belongProvinceCode;
        }

        public String getBelongCity() {
            return belongCity;
        }

        public String getBelongCityCode() {
            return belongCityCode;
        }

        public String getBelongCounty() {
            return belongCounty;
        }

        public String getBelongCountyCode() {
            return belongCountyCode;
        }

        public String getBelongStreet() {
            return belongStreet;
        }

        public String getBelongStreetCode() {
            return belongStreetCode;
        }

        public String getBelongCommunity() {
            return belongCommunity;
        }

        public String getBelongCommunityCode() {
            return belongCommunityCode;
        }

        public String getBelongRegion() {
            return belongRegion;
        }

        public Servicestation getServicestation() {
            return servicestation;
        }

        public Provider getProvider() {
            return provider;
        }

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }
    }

    public static class Servicestation implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Provider implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class CustomerInfo implements Serializable {
        /**
         * A boxed Long, unlike the primitive ids of Record and Servicestation, so it can be null,
         * and unboxing it without a check throws NullPointerException.
         */
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
