/*
 * Fetches news articles and banners for a view. Each method builds a request from ApiService,
 * subscribes on the io scheduler and delivers on the main thread. Both keep the subscription in
 * the inherited disposable field. Each result with e of 0 goes to the view, while any other e, or
 * any thrown error, goes to onDataError with a message.
 */
package com.tortano.university.presenter;

import com.tortano.university.bean.BannerBean;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.bean.Result;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.RetrofitClient;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NewsListPresenter extends BasePresenter{
    /**
     * Declared without type arguments, so onSuccess and onData accept whatever list each request
     * returns.
     */
    TypedCallback view;

    public NewsListPresenter(TypedCallback view) {
        this.view = view;
    }

    /**
     * Parameters arrive as type then page, but the service takes page then type. Keep this swap
     * when editing either side.
     */
    public void loadNews(String type,int page) {
        // Overwrites whatever disposable an earlier call stored.
        disposable = RetrofitClient.getInstance().create(ApiService.class)
            .getArticles(page, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<NewsBean>>() {
                @Override
                public void accept(Result<NewsBean> result) throws Exception {
                    // e of 0 is the only success code read here. Any other value sends the
                    // server's m text to the view.
                    if (result.getE()==0){
                        // Articles go to onSuccess and banners to onData, so one view can receive
                        // both from the same presenter.
                        view.onSuccess(result.getD().getLists());
                    }else {
                        view.onDataError(result.getM());
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any failure, such as no connection or a parse error, reaches this fixed
                    // message. The throwable itself is dropped.
                    view.onDataError("网络错误");

                }
            });

    }

    /**
     * Calling this right after loadNews replaces the held disposable, so dispose() afterwards
     * cancels only the banner request.
     */
    public void loadBanners() {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
            .getBanners()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<List<BannerBean>>>() {
                @Override
                public void accept(Result<List<BannerBean>> result) throws Exception {
                    // Same success test as loadNews. The whole banner list from getD() goes to
                    // onData, even when it is empty.
                    if (result.getE()==0){
                        view.onData(result.getD());
                    }else {
                        view.onDataError(result.getM());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Banner failures reach the same onDataError as article failures, so the view
                    // cannot tell the two apart by the callback alone.
                    view.onDataError("网络错误");

                }
            });
    }
}
