/*
 * Plain holder for the two strings of an avatar upload reply. Both stay null until set, and no
 * accessor checks them.
 */
package com.tortano.university.bean;

/**
 * The upload's answer, not wrapped in Result: state is "SUCCESS" when the file was kept, and
 * image_url is where it is served back.
 */
public class AvatarBean {

    private String state;
    private String image_url;

    public String getState() {
        return state;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
