/*
 * Collects e-mail, name, verification code, password and sex, asks the presenter for a
 * registration code and then registers. Both buttons read the trimmed e-mail first. Results come
 * back through the TypedCallback methods, and only onSuccess leaves the screen.
 */
package com.tortano.university.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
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
 * Registration by e-mail code. On success login opens with the e-mail filled in.
 */
public class RegisterActivity extends BaseActivity<AccountPresenter> implements TypedCallback<String, String> {

    @BindView(R.id.titles)
    TextView titles;
    /**
     * The id and the field are both spelt emali, and the binding class uses the same spelling.
     */
    @BindView(R.id.emali)
    EditText emali;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.pass)
    EditText pass;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.obtain_code)
    TextView obtainCode;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /** --- view --- */
    @Override
    public void onSuccess(String message) {
        ToastUtils.show(message);
        // The trimmed e-mail is handed to LoginActivity as "username", and finish keeps Back from
        // returning here.
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        intent.putExtra("username", emali.getText().toString().trim());
        startActivity(intent);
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
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        presenter = new AccountPresenter(this);
        titles.setText(R.string.register_title);
    }

    @OnClick({R.id.back, R.id.obtain_code, R.id.btn_register})
    public void onViewClicked(View view) {
        // Read before the switch because both obtain_code and btn_register need it; back ignores
        // it.
        String email = emali.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.obtain_code:
                // Only the e-mail is checked before a code is requested. The second argument
                // "register" sets this call apart from the reset screen's "reset" request.
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.show("请输入邮箱");
                } else {
                    presenter.sendCode(email, "register");
                }
                break;
            case R.id.btn_register:
                String nameText = name.getText().toString().trim();
                String codeText = code.getText().toString().trim();
                String password = pass.getText().toString().trim();
                // All four text fields must be non-empty after trimming. The sex group needs no
                // check: with nothing checked, getCheckedRadioButtonId gives -1, which is not
                // R.id.female, so the value is "1".
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(nameText) || TextUtils.isEmpty(codeText) || TextUtils.isEmpty(password)) {
                    ToastUtils.show("请填写完整");
                } else {
                    // "1" is male and "2" female, as the Me tab and third-party login read them.
                    String sex = sexGroup.getCheckedRadioButtonId() == R.id.female ? "2" : "1";
                    // The password is trimmed and then hashed with EncryptUtils.md5, so only the
                    // digest is sent, and leading or trailing spaces are dropped first.
                    presenter.register(email, nameText, codeText, sex, EncryptUtils.md5(password));
                }
                break;
        }
    }
}
