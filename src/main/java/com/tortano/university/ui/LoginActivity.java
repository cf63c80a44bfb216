/*
 * Runs the login screen, which offers a typed account and password or QQ or WeChat authorization.
 * The login button is enabled only while both trimmed fields are non-empty, and it re-checks after
 * every edit to either field. A typed login sends the trimmed account and the EncryptUtils.md5 of
 * the trimmed password to AccountPresenter. A third-party login reads the profile that ShareSDK
 * fetched and passes it to loginThirdParty. The presenter reports back through the TypedCallback
 * methods, each of which shows a toast. A success also closes the screen. The presenter is created
 * in initView, and every click path depends on it.
 */
package com.tortano.university.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tortano.university.R;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.AccountPresenter;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.utils.EncryptUtils;
import com.tortano.university.utils.ToastUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity<AccountPresenter> implements TypedCallback<String, String> {

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.emali)
    EditText emali;
    @BindView(R.id.pass)
    EditText pass;

    /**
     * Holds the account handed in through the "username" intent extra; it is only used to pre-fill
     * the account field.
     */
    private String username;

    /**
     * Whitespace-only input counts as empty because both values are trimmed first, so "  " in
     * either field disables the button.
     */
    private boolean isInputValid() {
        return !TextUtils.isEmpty(emali.getText().toString().trim()) && !TextUtils.isEmpty(pass.getText().toString().trim());
    }

    /** --- view --- */
    @Override
    public void onSuccess(String result) {
        onLoginSuccess(result);
    }

    /**
     * The token is only shown as a toast before the screen closes; nothing here stores it.
     */
    public void onLoginSuccess(String token) {
        ToastUtils.show(token);
        finish();
    }

    @Override
    public void onData(String result) {
        showToast(result);
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtils.show(errorMessage);
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /** --- inner --- */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The presenter is created here rather than in a field initializer because it needs this
        // activity as its callback.
        presenter = new AccountPresenter(this);
        username = getIntent().getStringExtra("username");
        if(!TextUtils.isEmpty(username)) {
            emali.setText(username);
        }
        // The initial state is computed after the pre-fill, so a supplied account with an empty
        // password still leaves the button disabled.
        btnLogin.setEnabled(isInputValid());
        emali.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the button follows the current contents of both fields.
                btnLogin.setEnabled(isInputValid());
            }
        });
        pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btnLogin.setEnabled(isInputValid());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back, R.id.btn_login,R.id.wx_logo,R.id.qq_logo,R.id.forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_login:
                // The same trimming as isInputValid is applied, and only the md5 of the password
                // reaches the presenter.
                presenter.login(emali.getText().toString().trim(),EncryptUtils.md5(pass.getText().toString().trim()));
                break;
            case R.id.forget:
                startActivity(new Intent(LoginActivity.this,ResetPassActivity.class));
                break;
            case R.id.qq_logo:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);//指定登录qq
                //判断指定平台是否已经完成授权
                if (qq.isAuthValid()) {
                    // An existing authorization is removed first, so each tap goes through
                    // authorization again and fetches a fresh profile.
                    qq.removeAccount(true);
                }
                qq.SSOSetting(false); // true 表示oks 不使用SSO方式授权，false表示使用SSO方式授权
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        PlatformDb platDB = platform.getDb();//通过sdk获取QQ基本资料

                        // The gender is sent as "1" only when the platform reports "m"; any other
                        // value, including null, becomes "2". The QQ user id goes in the fifth
                        // argument and the sixth is empty.
                        presenter.loginThirdParty("qq",platDB.getUserIcon(),platDB.getUserName(),"m".equals(platDB.getUserGender())?"1":"2",platDB.getUserId(),"");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show("授权失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.show("用户取消授权");
                    }
                });
                // Passing null starts authorization and fetches the current user's profile; the
                // result arrives in the listener above, not as a return value.
                qq.showUser(null);

                break;
            case R.id.wx_logo:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);//指定登录微信
                //判断指定平台是否已经完成授权
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        PlatformDb platDB = platform.getDb();//通过sdk获取微信基本资料

                        // The same gender mapping as QQ applies, but the WeChat user id goes in
                        // the sixth argument and the fifth is empty; SSOSetting is not called for
                        // this platform.
                        presenter.loginThirdParty("weixin",platDB.getUserIcon(),platDB.getUserName(),"m".equals(platDB.getUserGender())?"1":"2","",platDB.getUserId());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        throwable.printStackTrace();
                        ToastUtils.show("授权失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.show("用户取消授权");
                    }
                });
                wechat.showUser(null);
                break;

        }
    }

}
