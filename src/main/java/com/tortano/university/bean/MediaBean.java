/*
 * Holds one page of video entries. MediaBean wraps a list of ListsBean, whose fields are set and
 * read through plain accessors with no checks or conversions. The strings and the list stay null
 * until assigned, and view_count reads 0 until set.
 */
package com.tortano.university.bean;

import java.util.List;

/**
 * One page of videos of one type.
 */
public class MediaBean {

    /**
     * Null until setLists runs. Nothing substitutes an empty list, so callers must check before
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
     * One video. source is the video file the player plays, url the page shared, comment_url the
     * comment page. The adapter raises view_count locally when a logged-in user plays the video.
     */
    public static class ListsBean {
        private String id;
        private String title;
        private String source;
        private String cover;
        private String publish_time;
        /**
         * The only count here. It is an int, so an unset value reads as 0, and setView_count
         * stores any value, negative ones included.
         */
        private int view_count;
        private String url;
        private String comment_url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getCover() {
            return cover;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public int getView_count() {
            return view_count;
        }

        public String getUrl() {
            return url;
        }

        public String getComment_url() {
            return comment_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment_url(String comment_url) {
            this.comment_url = comment_url;
        }
    }
}
