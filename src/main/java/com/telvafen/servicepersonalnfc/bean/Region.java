/*
 * Holds a response listing sub-areas, each with a name and a code, on top of the success, message
 * and login flag fields shared with Result.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.util.List;

/**
 * 下级行政区域列表
 */
public class Region extends Result {

    private List<Item> region;

    public List<Item> getRegion() {
        return region;
    }

    public static class Item {
        private String regionName;
        private String regionCode;

        public String getRegionName() {
            return regionName;
        }

        public String getRegionCode() {
            return regionCode;
        }
    }
}
