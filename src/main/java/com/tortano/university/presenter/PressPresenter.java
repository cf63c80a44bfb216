/*
 * Fetches the full list of NewPagerBean items in one request with no paging and hands it to a
 * Callback view.
 */
package com.tortano.university.presenter;

import com.tortano.university.bean.NewPagerBean;
import com.tortano.university.bean.Result;
import com.tortano.university.callback.Callback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.RetrofitClient;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PressPresenter extends BasePresenter {
    Callback view;

    public PressPresenter(Callback view) {
        this.view = view;
    }

    /**
     * Takes no arguments and sends none; a second call overwrites disposable and leaves the first
     * request beyond dispose().
     */
    public void loadPagers() {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
        .getPapers()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Result<List<NewPagerBean>>>() {
            // Here d is the list itself, unlike presenters whose response wraps the list in
            // getLists().
            @Override
            public void accept(Result<List<NewPagerBean>> result) throws Exception {
                if (result.getE()==0){
                    // The whole list in d goes to onSuccess. Server refusals and network failures
                    // both go to onError.
                    view.onSuccess(result.getD());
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
