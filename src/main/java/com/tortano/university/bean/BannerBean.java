/*
 * Plain holder for one banner. Its three strings are stored and returned as given, and each stays
 * null until its setter runs.
 */
package com.tortano.university.bean;

/**
 * One banner: its image, caption and the page it opens.
 */
public class BannerBean {

    private String cover;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
