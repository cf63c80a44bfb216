package com.tortano.university.callback;

/**
 * 数据回调
 */

public interface TypedCallback<T,E> extends Callback<T> {
    /**
     * Receives a typed error payload, alongside the plain message error.
     */
    void onDataError(E data);
}
