/*
 * Holds one page of messages as a list of ListsBean, each holding three strings with plain
 * accessors. All fields start null until set.
 */
package com.tortano.university.bean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageBean {

    /**
     * Null until setLists runs, so iterate only after a null check.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One message: its title, when it was sent and the page that shows it.
     */
    public static class ListsBean {
        private String title;
        private String send_time;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getUrl() {
            return url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
