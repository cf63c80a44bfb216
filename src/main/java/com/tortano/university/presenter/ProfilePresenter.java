/*
 * Uploads an avatar image as a multipart form and updates a user's name, sex and image path for a
 * TypedCallback view. uploadAvatar reports the returned image URL through onData; updateProfile
 * reports the server message through onSuccess or onDataError.
 */
package com.tortano.university.presenter;

import com.tortano.university.bean.AvatarBean;
import com.tortano.university.bean.Result;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.RetrofitClient;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfilePresenter extends BasePresenter{
    TypedCallback view;

    public ProfilePresenter(TypedCallback view) {
        this.view = view;
    }



    public void uploadAvatar(File file) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("category", "image")
                .addFormDataPart("upfile", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .uploadAvatar( requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AvatarBean>() {
                    @Override
                    public void accept(AvatarBean avatarBean) throws Exception {
                        // The response is an AvatarBean rather than a Result, and only a state
                        // exactly equal to "SUCCESS" counts; any other state, null included,
                        // produces no callback at all.
                        if ("SUCCESS".equals(avatarBean.getState())){
                            view.onData(avatarBean.getImage_url());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onDataError("网络错误");

                    }
                });
    }

    /**
     * Arguments reach updateUser in order: userId, username, sex, imgPath; on e equal to 0 the
     * server message m, not a fixed text, goes to onSuccess.
     */
    public void updateProfile(String userId, String username, String sex, String imgPath) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .updateUser(userId, username, sex, imgPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.getE()==0){
                            view.onSuccess(result.getM());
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
