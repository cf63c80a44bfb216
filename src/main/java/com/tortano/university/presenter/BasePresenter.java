/*
 * Holds one subscription; dispose cancels it unless it is null or already disposed.
 */
package com.tortano.university.presenter;

import io.reactivex.disposables.Disposable;

public class BasePresenter {
    public Disposable disposable;
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
