/*
 * Response listing stations, each with a numeric id and a display name; the id is a long, so keep
 * it as long when passing it on.
 */
package com.telvafen.servicepersonalnfc.bean;

import java.util.List;

/**
 * 网点列表
 */
public class StationEntity extends Result {

    private List<StationDetailsEntity> list;

    public List<StationDetailsEntity> getList() {
        return list;
    }

    public static class StationDetailsEntity {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
