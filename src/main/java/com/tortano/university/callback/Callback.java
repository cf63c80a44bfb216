/*
 * Delivers a request's result to onSuccess, or an error message to onError.
 */
package com.tortano.university.callback;

/**
 * 数据回调
 */

public interface Callback<T> {
    void onSuccess(T data);

    void onError(String msg);
}
