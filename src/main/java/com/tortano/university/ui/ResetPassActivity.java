/*
 * Resets a forgotten password in two steps on one screen. obtain_code asks the presenter to mail a
 * code, and reset_login sends the e-mail, the code and the hashed new password. Results arrive
 * through the TypedCallback methods.
 */
package com.tortano.university.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortano.university.R;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.AccountPresenter;
import com.tortano.university.utils.EncryptUtils;
import com.tortano.university.utils.ToastUtils;

/**
 * Forgotten password: an e-mail code, then the new password. On success the user is back at login.
 */
public class ResetPassActivity extends BaseActivity<AccountPresenter> implements TypedCallback<String, String> {

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.emali)
    EditText emali;
    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.obtain_code)
    TextView obtainCode;
    @BindView(R.id.reset_login)
    Button resetLogin;

    /** --- view --- */
    @Override
    public void onSuccess(String message) {
        ToastUtils.show(message);
        // finish returns to whichever screen started this one, and no data is passed back.
        finish();
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onData(String message) {
        ToastUtils.show(message);
    }

    /** --- inner --- */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pass;
    }

    @Override
    public void initView() {
        presenter = new AccountPresenter(this);
        titles.setText(R.string.reset_title);
    }

    @OnClick({R.id.back, R.id.obtain_code, R.id.reset_login})
    public void onViewClicked(View view) {
        // Trimmed once and shared by both buttons.
        String email = emali.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.obtain_code:
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show("请输入邮箱");
                } else {
                    // "reset" is the purpose sent with the request; the register screen sends
                    // "register" through the same call.
                    presenter.sendCode(email, "reset");
                }
                break;
            case R.id.reset_login:
                String codeText = code.getText().toString().trim();
                String password = pass.getText().toString().trim();
                // Three fields are required after trimming. Any empty one gives a single
                // fill-in-everything toast, and nothing is sent.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(codeText) || TextUtils.isEmpty(password)) {
                    ToastUtils.show("请填写完整");
                } else {
                    // The trimmed password is hashed with EncryptUtils.md5 before it leaves the
                    // screen.
                    presenter.resetPassword(email, codeText, EncryptUtils.md5(password));
                }
                break;
        }
    }
}
