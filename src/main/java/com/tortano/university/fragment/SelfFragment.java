/*
 * Shows the profile page: the known user's avatar, name and sex icon, or the login and register
 * prompts when no user is known, plus entries for messages, collection, version, text size, night
 * mode and cache clearing. The field user holds the user on show. initView first takes
 * MyApplication.currentUser, and falls back to the first UserBean stored through LitePal. UserBean
 * events posted on RxBus later replace that user, or clear it when the uid is empty, and each
 * change ends in updateUserView. Sign-out deletes stored users and clears cookies, and the RxBus
 * subscription made in initView is disposed in onDestroyView.
 */
package com.tortano.university.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tortano.university.R;
import com.tortano.university.application.MyApplication;
import com.tortano.university.base.BaseFragment;
import com.tortano.university.bean.UserBean;
import com.tortano.university.ui.CollectionActivity;
import com.tortano.university.ui.InformationActivity;
import com.tortano.university.ui.LoginActivity;
import com.tortano.university.ui.MessageActivity;
import com.tortano.university.ui.RegisterActivity;
import com.tortano.university.ui.TextSizeActivity;
import com.tortano.university.ui.VersionActivity;
import com.tortano.university.utils.CacheUtils;
import com.tortano.university.utils.CircleCropTransformation;
import com.tortano.university.utils.CookieStore;
import com.tortano.university.utils.RxBus;
import com.tortano.university.utils.ToastUtils;
import com.tortano.university.view.WaveView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.leefeng.promptlibrary.PromptDialog;

import org.litepal.crud.DataSupport;

public class SelfFragment extends BaseFragment {
    @BindView(R.id.heard_image)
    ImageView heardImage;
    @BindView(R.id.cache_total)
    TextView cacheTotal;
    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.sign_out)
    LinearLayout signOut;
    @BindView(R.id.no_login_layout)
    LinearLayout noLoginLayout;
    @BindView(R.id.wave)
    WaveView wave;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.sex)
    ImageView sex;

    /**
     * User on show. Null means logged out, and onViewClicked then sends the avatar and collection
     * entries to LoginActivity instead of the screens behind them.
     */
    private UserBean user;
    /**
     * Held so onDestroyView() can dispose the user-change subscription.
     */
    public Disposable subscription;

    @Override
    public int getLayoutId() {
        return R.layout.self_fragment;
    }

    @Override
    public void initView(View view) {
        // Moves the top bar's content down by the height getStatusBarHeight reports, so it sits
        // below the status bar.
        topLayout.setPadding(0, getStatusBarHeight(), 0, 0);


        // If reading the cache size throws, the label falls back to 0K and initView still goes on
        // to subscribe and draw the user.
        try {
            cacheTotal.setText(CacheUtils.getCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
            cacheTotal.setText("0K");
        }

        // 用户信息变化时刷新界面，uid 为空表示已退出登录
        subscription = RxBus.getInstance().toObservable(UserBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserBean>() {
            @Override
            public void accept(UserBean userBean) throws Exception {
                // The empty-uid case clears only the local field. MyApplication.currentUser and
                // the stored rows are left as they are.
                if ("".equals(userBean.getUid())) {
                    user = null;
                    updateUserView();
                } else {
                    // A non-empty uid becomes the app-wide current user and is saved through
                    // LitePal, so DataSupport reads can find it later.
                    MyApplication.currentUser = userBean;
                    user = userBean;
                    userBean.save();
                    updateUserView();
                }
            }
        });

        // The in-memory user comes first. With no stored rows either, user stays null and
        // updateUserView shows the logged-out layout. The subscription above already exists at
        // this point, so an event arriving after this also redraws.
        if (MyApplication.currentUser == null) {
            if (DataSupport.findAll(UserBean.class).size() != 0) {
                user = DataSupport.findAll(UserBean.class).get(0);
            }
        } else {
            user = MyApplication.currentUser;
        }

        updateUserView();
    }

    /**
     * Receives the clicks that SelfFragment_ViewBinding forwards from each of these ids, and picks
     * the action from the clicked view's id.
     */
    @OnClick({R.id.heard_image, R.id.collection, R.id.cache, R.id.version, R.id.size_layout, R.id.login, R.id.register, R.id.skin_layout, R.id.message, R.id.sign_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message:
                startActivity(new Intent(activity, MessageActivity.class));
                break;
            case R.id.heard_image:
                if (user == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, InformationActivity.class));
                }
                break;
            case R.id.collection:
                if (user == null) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    startActivity(new Intent(activity, CollectionActivity.class));
                }
                break;
            case R.id.version:
                startActivity(new Intent(activity, VersionActivity.class));
                break;
            case R.id.cache:
                // The dialog is final so that the callbacks below, which run later on the main
                // thread, can update it and dismiss it.
                final PromptDialog dialog = new PromptDialog(activity);
                dialog.showLoading("正在清理");
                // clearCache runs on an io thread. The emitted text is delivered on the main
                // thread, where the dialog and label may be touched.
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        CacheUtils.clearCache(activity);
                        e.onNext("清理完成");
                    }
                })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                dialog.showSuccess(s);
                                // The label is set to 0K directly; the size is not measured again.
                                cacheTotal.setText("0K");
                                ToastUtils.show("清除成功");
                                dialog.dismiss();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed clearing closes the dialog and says so.
                                dialog.dismiss();
                                ToastUtils.show("清除失败");
                            }
                        });
                break;
            case R.id.size_layout:
                startActivity(new Intent(activity, TextSizeActivity.class));
                break;
            case R.id.login:
                startActivity(new Intent(activity, LoginActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.skin_layout:
                // Sets night mode as the default on every tap, rather than toggling it, and
                // recreates the activity so the new mode is applied.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                activity.recreate();
                break;
            case R.id.sign_out:
                // 清除本地数据
                DataSupport.deleteAll(UserBean.class);

                // Cookies are cleared through two CookieStore instances, one built from the
                // activity and one from the application context.
                new CookieStore(activity).clearCookies();
                user = null;
                MyApplication.currentUser = null;
                new CookieStore(MyApplication.instance.getApplicationContext()).clearCookies();
                // user is already null here, so this draws the logged-out layout.
                updateUserView();
                break;
        }
    }

    /**
     * A user counts as logged in only when it is non-null and its sex is non-empty. A user with an
     * empty sex is drawn as logged out. Sex "1" gives the male icon, and any other value, for
     * example "2", gives the female icon. Glide loads the avatar center-cropped, then cropped to a
     * circle by CircleCropTransformation.
     */
    public void updateUserView() {
        if (user != null && !TextUtils.isEmpty(user.getSex())) {
            signOut.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            Glide.with(activity).load(user.getAvatar()).centerCrop().transform(new CircleCropTransformation(activity)).into(heardImage);
            username.setText(user.getName());

            if (user.getSex().equals("1")) {
                sex.setImageResource(R.mipmap.male);
            } else {
                sex.setImageResource(R.mipmap.female);
            }
        } else {
            signOut.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            heardImage.setImageResource(R.mipmap.headimage_default);
        }
    }

    /**
     * Disposing here stops RxBus events from reaching a fragment whose views are gone. The
     * isDisposed check makes a repeated call do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
