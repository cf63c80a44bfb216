/*
 * Asks the server for the latest Android build and, if it is newer, offers it in a dialog.
 * checkUpdate makes the request on an IO thread, handles the reply on the main thread and compares
 * the server's version code with the installed one. Every outcome ends by calling the registered
 * StartupCallback: an error code, no newer version, a request failure, or either dialog button.
 * Callers can therefore continue startup in onUpdateFinished.
 */
package com.tortano.university.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tortano.university.bean.Result;
import com.tortano.university.bean.VersionBean;
import com.tortano.university.service.ApiService;
import com.tortano.university.view.NoticeDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class StartupHelper {
    private Activity activity;
    private String titleText = "温馨提示";
    private String updateText = "立即更新";
    private String cancelText = "下次再说";
    private StartupCallback listener;

    public StartupHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one of the two buttons.
     */
    private void showUpdateDialog(final String downloadUrl) {
        new NoticeDialog(activity).setTitleText("提示")
                .setContentText("发现新的版本，是否更新？")
              .setRightText(updateText)
              .setLeftText(cancelText)
                .setLeftListener(new NoticeDialog.OnNoticeButtonClickListener() {
                    @Override
                    public void onButtonClick(NoticeDialog dialog, int which) {
                        if (listener != null) {
                            listener.onUpdateFinished();
                        }
                        dialog.dismiss();
                    }
                })
                .setRightListener(new NoticeDialog.OnNoticeButtonClickListener() {

                    @Override
                    public void onButtonClick(NoticeDialog dialog, int which) {
                        // Opens the download URL with ACTION_VIEW, so the system chooses which app
                        // handles it.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(downloadUrl));
                        activity.startActivity(intent);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onUpdateFinished();
                        }
                        dialog.dismiss();
                    }
                }).enableCancel(false)
              .show();
    }

    public void checkUpdate() {
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .getVersion("android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<VersionBean>>() {
                    @Override
                    public void accept(Result<VersionBean> result) throws Exception {
                        // An e value of 0 marks a successful reply; any other value skips the
                        // comparison and finishes at once.
                        if (result.getE() == 0) {
                            int versionCodeServer = result.getD().getVersion_code();
                            int versionCodeCurrent = AppUtils.getAppVersionCode(activity);
                            // Only a strictly higher server code shows the dialog, for example
                            // server 12 against installed 11; an equal or lower code finishes
                            // without a prompt.
                            if (versionCodeServer > versionCodeCurrent) {
                                showUpdateDialog(result.getD().getDownload_url());
                            } else {
                                if (listener != null) {
                                    listener.onUpdateFinished();
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onUpdateFinished();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onUpdateFinished();
                        }
                    }
                });
    }

    /**
     * The callback may be null; it is read when a reply or a button click arrives, so set it
     * before calling checkUpdate.
     */
    public void setUpdateListener(StartupCallback listener) {
        this.listener = listener;
    }

    public void checkUpdateAgain() {
        checkUpdate();
    }

    public interface StartupCallback {
        void onUpdateFinished();
    }
}
