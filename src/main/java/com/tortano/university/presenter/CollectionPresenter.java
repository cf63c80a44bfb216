/*
 * Serves two kinds of screen: one built with a Callback, which loads message and media pages and
 * marks items read, and one built with a TypedCallback, which lists and removes collections. Each
 * constructor sets only its own view field, so a method must be called on an instance built for
 * its view; the other field stays null. All requests run on an I/O thread and report on the main
 * thread, and each overwrites the shared disposable.
 */
package com.tortano.university.presenter;

import com.tortano.university.bean.CollBean;
import com.tortano.university.bean.MediaBean;
import com.tortano.university.bean.MessageBean;
import com.tortano.university.bean.Result;
import com.tortano.university.callback.Callback;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollectionPresenter extends  BasePresenter{
    /**
     * Set only by the Callback constructor; used by loadMessages and loadMedia.
     */
    Callback mediaView;
    /**
     * Set only by the TypedCallback constructor; used by removeCollect and loadCollections.
     */
    TypedCallback collectView;
    public CollectionPresenter(Callback view) {
        this.mediaView = view;
    }

    public CollectionPresenter(TypedCallback collectView) {
        this.collectView = collectView;
    }

    /**
     * page is forwarded unchanged; the list inside d goes to onSuccess, and refusals and failures
     * both go to onError.
     */
    public void loadMessages(int page) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
       .getMessages(page)
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(new Consumer<Result<MessageBean>>() {
           @Override
           public void accept(Result<MessageBean> result) throws Exception {
               if (result.getE()==0){
                   // If d is null, the exception raised here reaches the error consumer, which
                   // reports the network-error text.
                   mediaView.onSuccess(result.getD().getLists());
               }else {
                   mediaView.onError(result.getM());
               }
           }
       }, new Consumer<Throwable>() {
           @Override
           public void accept(Throwable throwable) throws Exception {
               mediaView.onError("网络错误");
           }
       });
    }

    /**
     * type and page are forwarded in that order to getMedia; results are routed like loadMessages.
     */
    public void loadMedia(int type,int page) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
       .getMedia(type, page)
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(new Consumer<Result<MediaBean>>() {
           @Override
           public void accept(Result<MediaBean> result) throws Exception {
               if (result.getE()==0){
                   mediaView.onSuccess(result.getD().getLists());
               }else {
                   mediaView.onError(result.getM());
               }
           }
       }, new Consumer<Throwable>() {
           @Override
           public void accept(Throwable throwable) throws Exception {
               mediaView.onError("网络错误");
           }
       });
    }


    /**
     * Sends "1" to getMediaTotal, where AudioPresenter.reportPlay sends "2"; no view is touched,
     * so either constructor works.
     */
    public void markRead(String id) {
        // The response is ignored
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .getMediaTotal(id, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * On success the server message m is passed to onData, not a fixed text, so the view shows
     * whatever the server returned.
     */
    public void removeCollect(String userId,String strId) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
            .cancelCollect(userId, strId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<Object>>() {
                @Override
                public void accept(Result<Object> result) throws Exception {
                    if (result.getE()==0){
                        collectView.onData(result.getM());
                    }else {
                        collectView.onDataError(result.getM());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    collectView.onDataError("网络错误");
                }
            });
    }

    /**
     * Only type is sent, with no page number; the list inside d goes to collectView.onSuccess, and
     * refusals and failures go to onDataError.
     */
    public void loadCollections( int type) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
            .getCollects(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<CollBean>>() {
                @Override
                public void accept(Result<CollBean> result) throws Exception {
                    if (result.getE()==0){
                        collectView.onSuccess(result.getD().getLists());
                    }else {
                        collectView.onDataError(result.getM());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    collectView.onDataError("网络错误");
                }
            });
    }
}
