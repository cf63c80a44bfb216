/*
 * Fetches pages of audio items for a Callback view and sends play reports whose responses are
 * dropped.
 */
package com.tortano.university.presenter;

import com.tortano.university.bean.AudioBean;
import com.tortano.university.bean.Result;
import com.tortano.university.callback.Callback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AudioPresenter extends  BasePresenter{
    Callback view;

    public AudioPresenter(Callback view) {
        this.view = view;
    }

    /**
     * page and pageSize are forwarded unchanged; on e equal to 0 the list from d.getLists() goes
     * to onSuccess, otherwise m goes to onError.
     */
    public void loadAudioList(int page,int pageSize) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
               .getAudios(page, pageSize)
               .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<AudioBean>>() {
                    @Override
                    public void accept(Result<AudioBean> result) throws Exception {
                        if (result.getE()==0){
                            // If d is null, the resulting exception in this consumer is passed by
                            // RxJava to the error consumer, so the view sees the network-error
                            // text.
                            view.onSuccess(result.getD().getLists());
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
     * Hits the same getMediaTotal endpoint as CollectionPresenter.markRead but with "2" instead of
     * "1". It overwrites disposable, so after it runs dispose() no longer reaches a pending
     * loadAudioList request.
     */
    public void reportPlay(String id) {
        // The response is ignored
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .getMediaTotal(id, "2")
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
}
