/*
 * Declares an interface with three setters that each return an i, a getter for the root ViewGroup,
 * and one boolean query.
 */
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

public interface i {

    i c(boolean enabled);

    i d(float dp);

    i g(boolean enabled);

    /**
     *
     * 获取根视图
     */
    ViewGroup getLayout();

    boolean k();

}
