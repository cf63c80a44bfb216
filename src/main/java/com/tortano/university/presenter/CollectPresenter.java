/*
 * Collect and uncollect requests run on an I/O thread and report on the main thread, with e equal
 * to 0 as the only success case.
 */
package com.tortano.university.presenter;

import com.tortano.university.bean.Result;
import com.tortano.university.callback.Callback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends collect and uncollect requests to a Callback view; server refusals and network failures
 * both arrive through onError.
 */
public class CollectPresenter extends  BasePresenter{
    /**
     * Receives fixed success texts, the server message m on refusal, and a fixed network-error
     * text on failure.
     */
    Callback view;

    public CollectPresenter(Callback view) {
        this.view = view;
    }

    /**
     * Uses the same cancelCollect endpoint as CollectionPresenter.removeCollect, but reports a
     * fixed text on success instead of the server's m.
     */
    public void cancelCollect(String userid,String moduleId) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .cancelCollect(userid, moduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        // Any nonzero e, not just a particular code, counts as a refusal.
                        if (result.getE()==0){
                            view.onSuccess("取消成功");
                        }else {
                            view.onError(result.getM());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onError("网络错误");
                    }
                });
    }

    /**
     * Arguments reach commitCollect in the same order: title, url, id, userId.
     */
    public void addCollect(String title,String url,String id,String userId) {

        // Overwrites disposable, so if cancelCollect is still pending, dispose() will only cancel
        // this request.
        disposable = RetrofitClient.getInstance().create(ApiService.class)
        .commitCollect(title, url, id, userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Result<Object>>() {
            @Override
            public void accept(Result<Object> result) throws Exception {
                if (result.getE()==0){
                    view.onSuccess("收藏成功");
                }else {
                    view.onError(result.getM());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onError("网络错误");
            }
        });
    }
}
