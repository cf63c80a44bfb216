package com.tortano.university.onekeyshare.themes.classic.config;

/**
 * Settings of the classic share panel.
 */
public class ShareConfig {

    /**
     * How many entries the panel shows: the platforms first, then the custom buttons.
     */
    public static int itemCount = 3;
}
