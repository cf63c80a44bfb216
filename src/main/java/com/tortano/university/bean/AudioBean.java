/*
 * Holds one page of audio entries. AudioBean wraps a list of ListsBean, and each entry is a set of
 * plain fields reached through getters and setters that neither check nor convert values. Every
 * String field, and the list itself, stays null until its setter runs.
 */
package com.tortano.university.bean;

import java.util.List;

/**
 * One page of audio programmes as the server sends it: the item list.
 */
public class AudioBean {

    /**
     * Null until setLists is called, and nothing here replaces it with an empty list, so callers
     * must check it before iterating.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One programme. source is the audio stream, url the page shared, comment_url the comment
     * page. play is set locally on the row that is playing; the server never sends it.
     */
    public static class ListsBean {
        private String id;
        private String title;
        private String publish_time;
        /**
         * An int, so it reads 0 when never set.
         */
        private int view_count;
        private String cover;
        private String source;
        private String url;
        private String comment_url;
        /**
         * Defaults to false, so every entry starts as not playing until setPlay(true) marks it.
         */
        private boolean play;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public int getView_count() {
            return view_count;
        }

        public String getCover() {
            return cover;
        }

        public String getSource() {
            return source;
        }

        public String getUrl() {
            return url;
        }

        public String getComment_url() {
            return comment_url;
        }

        public boolean isPlay() {
            return play;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setComment_url(String comment_url) {
            this.comment_url = comment_url;
        }

        public void setPlay(boolean play) {
            this.play = play;
        }
    }
}
