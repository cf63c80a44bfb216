package com.tortano.university.callback;

/**
 * 数据回调
 */

public interface TypedCallback<T,E> extends Callback<T> {
    /**
     * Receives a typed payload (banners, a removal or "code sent" message, an avatar url), beside
     * the result that onSuccess carries.
     */
    void onData(E data);

    /**
     * An error text; it reaches the view's onError unless the view handles it apart.
     */
    default void onDataError(String msg) {
        onError(msg);
    }
}
