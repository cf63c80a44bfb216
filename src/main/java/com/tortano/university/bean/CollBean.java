/*
 * Holds one page of collection entries as a list of ListsBean. Each entry is six strings with
 * getters and setters that neither check nor convert them. Every field, and the list itself,
 * starts null until a setter assigns it.
 */
package com.tortano.university.bean;

import java.util.List;

/**
 * One page of the user's collections.
 */
public class CollBean {

    /**
     * Null until setLists runs, so callers must tell a missing list apart from an empty one before
     * iterating.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One collected item. sid is the id of the news item collected; type is the category text
     * shown on the row and type_id the category sent back when the item is cancelled.
     */
    public static class ListsBean {
        private String title;
        private String created;
        private String type;
        private String type_id;
        /**
         * Kept as a String like every id here, so comparisons need equals rather than ==.
         */
        private String sid;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getCreated() {
            return created;
        }

        public String getType() {
            return type;
        }

        public String getType_id() {
            return type_id;
        }

        public String getSid() {
            return sid;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
