/*
 * Plain holder for an update reply. version_code is an int that reads 0 when unset, and
 * download_url is a string that stays null until set.
 */
package com.tortano.university.bean;

/**
 * The server's current version: its code, compared with the installed one, and where the
 * package is downloaded.
 */
public class VersionBean {

    private int version_code;
    private String download_url;

    public int getVersion_code() {
        return version_code;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
