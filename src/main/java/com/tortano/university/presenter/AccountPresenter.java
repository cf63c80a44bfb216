/*
 * Turns account actions into ApiService requests for one TypedCallback: e-mail codes, password
 * reset and change, registration, and password or third-party login. Each request runs on an I/O
 * thread and its consumers run on the Android main thread. A result with e equal to 0 yields a
 * fixed success text, any other e passes the server message m to onDataError, and a thrown error
 * yields a fixed network-error text. Both logins also post the returned UserBean on RxBus. Each
 * method overwrites the inherited disposable, so dispose() reaches only the most recent request.
 */
package com.tortano.university.presenter;

import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.Result;
import com.tortano.university.bean.UserBean;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.service.ApiService;
import com.tortano.university.utils.AppUtils;
import com.tortano.university.utils.RetrofitClient;
import com.tortano.university.utils.RxBus;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter extends BasePresenter {
    /**
     * Receives every outcome; success goes to onSuccess except for sendCode, which uses onData.
     */
    private TypedCallback view;

    public AccountPresenter(TypedCallback view) {
        this.view = view;
    }

    /**
     * type is forwarded unchanged to sendEmailCode; success is reported through onData rather than
     * onSuccess.
     */
    public void sendCode(String email, String type) {
        // subscribeOn moves the request to the I/O scheduler and observeOn delivers both consumers
        // on the main thread, which lets them call the view directly. In RxJava 2 an exception
        // thrown inside the first consumer is routed to the second, so it also ends as the
        // network-error text.
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .sendEmailCode(email, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.getE() == 0) {
                            view.onData("验证码已发送");
                        } else {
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


    /**
     * The service receives the password before the code, the reverse of this method's parameter
     * order; swapping them here would send each value in the other's slot.
     */
    public void resetPassword(String email, String code, String password) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .resetPassword(email, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.getE() == 0) {
                            view.onSuccess("重置成功");
                        } else {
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

    /**
     * Goes through ApiService.updateEmail with all four arguments in the given order, type
     * included.
     */
    public void changePassword(String userId, String oldPassword, String newPassword,String type) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .updateEmail(userId, oldPassword,newPassword,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.getE() == 0) {
                            view.onSuccess("修改成功");
                        } else {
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

    /**
     * Starts from the shared map from AppUtils.getDeviceInfo. These puts overwrite any key of the
     * same name already in it.
     */
    public void register(String email, String name, String code,String sex, String password) {
        Map<String, String> map = AppUtils.getDeviceInfo();
        map.put("name", name);
        map.put("sex", sex);
        map.put("code", code);
        map.put("password", password);
        map.put("email", email);
        // Every entry already in the map from getDeviceInfo is sent along with the five entries
        // set above.
        disposable = RetrofitClient.getInstance().create(ApiService.class)
                .register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.getE()==0){
                            view.onSuccess("注册成功");
                        }else {
                            view.onDataError(result.getM());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onDataError( "网络错误");
                    }
                });
    }

    /**
     * Builds the same kind of map as register, and both qqOpenId and wxOpenId are put on every
     * call. Unlike login, it does not set MyApplication.currentUser; the user only leaves through
     * the RxBus post.
     */
    public void loginThirdParty(String from,String icon,String nickName,String gender,String qqOpenId,String wxOpenId) {
            Map<String, String> params = AppUtils.getDeviceInfo();
            params.put("name", nickName);
            params.put("sex", gender);
            params.put("from", from);
            params.put("avatar", icon);
            params.put("qq_uid", qqOpenId);
            params.put("wx_openid", wxOpenId);
        disposable = RetrofitClient.getInstance().create(ApiService.class)
        .thirdLogin(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Result<UserBean>>() {
            @Override
            public void accept(Result<UserBean> result) throws Exception {
                if (result.getE()==0){
                    view.onSuccess("登陆成功");
                    // Hands d to RxBus after the view has been told of success.
                    RxBus.getInstance().post(result.getD());
                }else {
                    view.onDataError(result.getM());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onDataError( "网络错误");
            }
        });
    }

    /**
     * account and password are sent as given, with no device map, unlike register and
     * loginThirdParty.
     */
    public void login(String account, String password) {
        disposable = RetrofitClient.getInstance().create(ApiService.class)
        .login(account, password)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Result<UserBean>>() {
            @Override
            public void accept(Result<UserBean> result) throws Exception {
                if (result.getE()==0){
                    view.onSuccess("登陆成功");
                    // Stored before the RxBus post, so the static field already holds the new user
                    // when the post is made.
                    MyApplication.currentUser=result.getD();
                    RxBus.getInstance().post(result.getD());
                }else {
                    view.onDataError( result.getM());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.onDataError( "网络错误");
            }
        });
    }
}
