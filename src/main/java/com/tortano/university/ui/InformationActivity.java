/*
 * Profile edit screen for the signed-in user. initView fills the form from
 * MyApplication.currentUser, or closes when there is none. Picking an image copies it into the
 * cache, and presenter.uploadAvatar then sends it. onData receives the uploaded url and calls
 * saveProfile, which sends uid, name, sex and avatar through presenter.updateProfile. onSuccess
 * then copies the form into the user, saves it and posts it. The save button runs saveProfile
 * directly with the current avatar url.
 */
package com.tortano.university.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tortano.university.R;
import com.tortano.university.application.MyApplication;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.bean.UserBean;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.ProfilePresenter;
import com.tortano.university.utils.CircleCropTransformation;
import com.tortano.university.utils.RxBus;
import com.tortano.university.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The logged-in user's profile: avatar, name and sex. A picked image is uploaded first, then saved
 * with the name and sex; a saved profile is stored and posted so the Me tab shows it.
 */
public class InformationActivity extends BaseActivity<ProfilePresenter> implements TypedCallback<String, String> {

    /**
     * Request code checked in onActivityResult, so results of other requests are ignored.
     */
    private static final int REQUEST_IMAGE = 1;

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.heard_image)
    ImageView heardImage;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex_group)
    RadioGroup sexGroup;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * The same object as MyApplication.currentUser, so onSuccess changes the shared user in place.
     */
    private UserBean user;
    /**
     * Url sent with the profile. It starts as the stored avatar and changes only when an upload
     * succeeds.
     */
    private String avatar;

    /** --- view --- */
    /**
     * The profile was saved: the user row takes the new values, is stored, and is posted.
     */
    @Override
    public void onSuccess(String message) {
        ToastUtils.show(message);
        user.setName(name.getText().toString().trim());
        user.setSex(getSex());
        user.setAvatar(avatar);
        // Reassigned even though it is usually the same object, so currentUser points at the saved
        // user in every case.
        MyApplication.currentUser = user;
        user.save();
        // Posting the updated user lets RxBus subscribers refresh the name, sex and avatar they
        // show.
        RxBus.getInstance().post(user);
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(message);
    }

    /**
     * The avatar was uploaded; its url is saved with the name and sex.
     */
    @Override
    public void onData(String imageUrl) {
        avatar = imageUrl;
        showAvatar();
        saveProfile();
    }

    /** --- inner --- */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public void initView() {
        // Created before the null check below, so the presenter exists even when the screen closes
        // at once.
        presenter = new ProfilePresenter(this);
        titles.setText(R.string.information_title);
        user = MyApplication.currentUser;
        // With no signed-in user there is nothing to edit, and the screen closes straight away.
        if (user == null) {
            finish();
            return;
        }
        avatar = user.getAvatar();
        showAvatar();
        name.setText(user.getName());
        // Only "2" selects female. Null or any other value checks male.
        sexGroup.check("2".equals(user.getSex()) ? R.id.female : R.id.male);
    }

    private void showAvatar() {
        // The placeholder shows while loading and whenever avatar is null.
        Glide.with(this).load(avatar).placeholder(R.mipmap.headimage_default)
                .transform(new CircleCropTransformation(this)).into(heardImage);
    }

    /** "1" is male and "2" female, as the Me tab reads them. */
    private String getSex() {
        return sexGroup.getCheckedRadioButtonId() == R.id.female ? "2" : "1";
    }

    private void saveProfile() {
        String nameText = name.getText().toString().trim();
        // An empty or whitespace-only name stops the save with a prompt. That includes the save
        // that runs after an upload, so the new url is shown but not sent until a name is entered.
        if (TextUtils.isEmpty(nameText)) {
            ToastUtils.show("请输入昵称");
        } else {
            presenter.updateProfile(user.getUid(), nameText, getSex(), avatar);
        }
    }

    @OnClick({R.id.back, R.id.heard_image, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.heard_image:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The picked image returns through onActivityResult under REQUEST_IMAGE.
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.btn_save:
                saveProfile();
                break;
        }
    }

    /**
     * The picked image is copied to a file in the cache, which is what the upload sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing uri all return silently.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The same file name is used every time, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("读取图片失败");
            return;
        }
        // Reached only after both streams are closed, so the upload sends the complete file.
        presenter.uploadAvatar(file);
    }
}
