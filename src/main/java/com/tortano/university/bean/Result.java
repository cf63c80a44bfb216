/*
 * Generic holder of three values, d of type T, int e and String m, with plain getters and setters
 * and no checks.
 */
package com.tortano.university.bean;

public class Result<T> {

    private T d;
    private int e;
    private String m;

    public T getD() {
        return d;
    }

    public int getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    public void setD(T d) {
        this.d = d;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }
}
