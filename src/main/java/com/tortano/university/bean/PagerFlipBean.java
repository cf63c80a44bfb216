/*
 * Mutable pair of a boolean flag and an int position, both set by the constructor and changeable
 * afterwards through the setters.
 */
package com.tortano.university.bean;

public class PagerFlipBean {

    public PagerFlipBean(boolean isSelf, int pos) {
        this.isSelf = isSelf;
        this.pos = pos;
    }

    private boolean isSelf;
    private int pos;

    public int getPos() {
        return pos;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
