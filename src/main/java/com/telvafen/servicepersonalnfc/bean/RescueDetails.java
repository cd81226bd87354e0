/*
 * Result subtype wrapping a single EntityBean that describes one task: address, content, photos,
 * and times for both its creation and execution, plus an id and name. Most getters return stored
 * values unchanged. The two time getters instead reformat on each read through MaDateUtil,
 * executeTime to MM-dd HH:mm and createTime to yyyy-MM-dd HH:mm:ss, while the setters keep the raw
 * strings.
 */
package com.telvafen.servicepersonalnfc.bean;

import android.text.TextUtils;

import com.telvafen.servicepersonalnfc.utils.MaDateUtil;

public class RescueDetails extends Result {

    /**
     * Null until setEntity is called; callers reading its fields must check it first.
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {

        private String address;
        private String createTime;
        private String content;
        private String executeContent;
        private String executeTime;
        private String oldManId;
        /**
         * Task and execution photos are each held as one string; nothing here splits them into
         * separate items.
         */
        private String taskPhotos;
        private String executePhotos;
        private String oldManName;

        public String getExecuteTime() {
            // TextUtils.isEmpty is true for both null and "", so those come back unchanged and
            // only non-empty strings reach the formatter.
            return TextUtils.isEmpty(executeTime) ? executeTime : MaDateUtil.getStringByFormat(executeTime, "MM-dd HH:mm");
        }

        public void setExecuteTime(String executeTime) {
            this.executeTime = executeTime;
        }

        public String getExecuteContent() {
            return executeContent;
        }

        public void setExecuteContent(String executeContent) {
            this.executeContent = executeContent;
        }

        public String getExecutePhotos() {
            return executePhotos;
        }

        public void setExecutePhotos(String executePhotos) {
            this.executePhotos = executePhotos;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCreateTime() {
            // Uses the same empty guard as getExecuteTime, but keeps the year and seconds in the
            // output pattern.
            return TextUtils.isEmpty(createTime) ? createTime : MaDateUtil.getStringByFormat(createTime, "yyyy-MM-dd HH:mm:ss");
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOldManName() {
            return oldManName;
        }

        public void setOldManName(String oldManName) {
            this.oldManName = oldManName;
        }

        public String getOldManId() {
            return oldManId;
        }

        public void setOldManId(String oldManId) {
            this.oldManId = oldManId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTaskPhotos() {
            return taskPhotos;
        }

        public void setTaskPhotos(String taskPhotos) {
            this.taskPhotos = taskPhotos;
        }
    }
}
