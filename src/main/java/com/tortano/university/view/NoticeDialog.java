/*
 * Builds a two-button notice dialog whose title, message, button labels and click callbacks are
 * set through chainable setters. The setters only store values in fields. onCreate then inflates
 * the layout, looks up the views, copies the stored values into them and attaches the click
 * handlers. A flag chooses whether the notice section or the progress section is shown. The dialog
 * never dismisses itself. Each button only forwards the click, with the dialog and the button's
 * view id, to its listener, so the caller decides whether to close it.
 */
package com.tortano.university.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortano.university.R;

public class NoticeDialog extends Dialog {
    private TextView titleView, contentView, leftButton, rightButton, progressText;
    private String contentText, rightButtonText, titleText, leftButtonText;
    private boolean showProgress = false;
    private LinearLayout noticeLayout, progressLayout;

    private OnNoticeButtonClickListener leftListener, rightListener;

    private ProgressBar progressBar;
    /**
     * Defaults to 0 and is passed to the progress bar each time onCreate runs.
     */
    private int maxProgress;

    public NoticeDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    /**
     * Because the stored values are read only here, setTitleText, setContentText and the other
     * setters must be called before the dialog is first shown. Calls made after that have no
     * effect on the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initViews, because findViewById looks the views up
        // inside it.
        this.setContentView(R.layout.notice_dialog_layout);
        initViews();
        fillViews();
        bindListeners();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.content);
        leftButton = (TextView) findViewById(R.id.tv_left_search);
        rightButton = (TextView) findViewById(R.id.tv_right_sure);
        noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
        progressText = (TextView) findViewById(R.id.tv_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // Exactly one of the two sections is visible. With the default of false, the notice
        // section is shown and the progress section is gone.
        if (showProgress) {
            progressLayout.setVisibility(View.VISIBLE);
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }

    private void fillViews() {

        // Null or empty values leave whatever text the layout already defines.
        if (!TextUtils.isEmpty(titleText))
            titleView.setText(titleText);

        if (!TextUtils.isEmpty(contentText))
            contentView.setText(contentText);

        if (!TextUtils.isEmpty(rightButtonText))
            rightButton.setText(rightButtonText);

        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }

        progressBar.setMax(maxProgress);

    }

    private void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored. The dialog also stays open when a
                // listener exists, unless that listener dismisses it.
                if (leftListener != null)
                    leftListener.onButtonClick(NoticeDialog.this, leftButton.getId());
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null)
                    rightListener.onButtonClick(NoticeDialog.this, rightButton.getId());
            }
        });
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //-------------------------------------------------------public set-------------------------------------------------------------
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public NoticeDialog setLeftListener(OnNoticeButtonClickListener leftListener) {
        this.leftListener = leftListener;
        return this;
    }

    public NoticeDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Unlike the other setters, this applies to the dialog at once, so it also works after the
     * dialog has been shown.
     */
    public NoticeDialog enableCancel(boolean canCancel) {
        this.setCancelable(canCancel);
        return this;
    }

    public NoticeDialog setRightListener(OnNoticeButtonClickListener rightListener) {
        this.rightListener = rightListener;
        return this;
    }

    public NoticeDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public NoticeDialog setRightText(String rightText) {
        this.rightButtonText = rightText;
        return this;
    }

    public NoticeDialog setLeftText(String leftText) {
        this.leftButtonText = leftText;
        return this;
    }

    /**
     * buttonId is the clicked view's id, which lets one listener instance serve both buttons.
     */
    public interface OnNoticeButtonClickListener {
        void onButtonClick(NoticeDialog dialog, int buttonId);
    }
}
