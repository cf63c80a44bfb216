/*
 * Extends LitePal's DataSupport, so calling save() on an instance writes its fields as a database
 * row. The other fields start null, while uid starts as an empty string.
 */
package com.tortano.university.bean;

import org.litepal.crud.DataSupport;

/**
 * The signed-in user as the server sends it, kept as a saved row so it is found at the next
 * start. A bare new UserBean() has an empty uid: posted on RxBus it tells the screens that the
 * user has signed out.
 */
public class UserBean extends DataSupport {

    /**
     * Starts as "" rather than null, so getUid() on a new instance returns an empty string. An
     * equals check against it needs no null guard.
     */
    private String uid = "";
    private String name;
    /**
     * InformationActivity writes "2" for female and "1" otherwise. It shows female only for "2",
     * so null or any other value appears as male.
     */
    private String sex;
    private String avatar;
    private String email;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
