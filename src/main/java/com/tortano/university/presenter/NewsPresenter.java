/*
 * Posts one feedback comment for a TypedCallback view and returns text in every outcome.
 */
package com.tortano.university.presenter;

import com.tortano.university.bean.Result;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NewsPresenter extends BasePresenter  {
    /**
     * Receives only onData and onDataError calls; onSuccess is not used in this class.
     */
    TypedCallback view;

    public NewsPresenter(TypedCallback view) {
        this.view = view;
    }

    /**
     * On e equal to 0 the server message m goes to onData, on other e values to onDataError, and
     * on a thrown error a fixed network-error text goes to onDataError.
     */
    public void submitFeedback(String id,String content,String userId) {
        // The service takes the second argument first
        disposable = RetrofitClient.getInstance().create(ApiService.class)
            .commitComment(content, id, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Result<Object>>() {
                @Override
                public void accept(Result<Object> result) throws Exception {
                    if (result.getE()==0){
                        view.onData(result.getM());
                    }else {
                        view.onDataError(result.getM());
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.onDataError("网络错误");
                }
            });
    }
}
