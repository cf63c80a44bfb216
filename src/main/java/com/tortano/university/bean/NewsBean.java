/*
 * Holds one fetched batch of news: a count and the list of items. Each item carries text fields,
 * cover images, a view count, a collect flag and a display type. Each item implements
 * MultiItemEntity, so a multi-type RecyclerView adapter from the same library can pick a row
 * layout from show_type. The news fragments read items through these getters and update view_count
 * locally after a click.
 */
package com.tortano.university.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewsBean {

    private int count;
    private List<ListsBean> lists;

    public int getCount() {
        return count;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * getItemType and getShow_type both return show_type, so changing it through setShow_type also
     * changes the row layout an adapter picks for the item.
     */
    public static class ListsBean implements MultiItemEntity {
        private String author;
        private String cover;
        private List<String> cover_list;
        private String editor;
        private String id;
        private String publish_time;
        private String title;
        private String type;
        private String url;
        /**
         * Raised by one in the fragments when an item is opened, so the list shows the new count
         * without reloading.
         */
        private int view_count;

        /**
         * Read and written only through isIs_colect and setIs_colect; nothing else in this class
         * touches it.
         */
        private boolean is_collect;
        private int show_type;

        public boolean isIs_colect() {
            return is_collect;
        }

        public void setIs_colect(boolean is_colect) {
            this.is_collect = is_colect;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getCover_list() {
            return cover_list;
        }

        public String getEditor() {
            return editor;
        }

        public String getId() {
            return id;
        }

        @Override
        public int getItemType() {
            return show_type;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public int getShow_type() {
            return show_type;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getView_count() {
            return view_count;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCover_list(List<String> cover_list) {
            this.cover_list = cover_list;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }
    }
}
