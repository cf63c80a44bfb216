/*
 * Shows a web page inside the app and lets the user share it or, when the caller asks, comment on
 * it. initView reads the starting Intent into fields, creates the presenter and loads the page.
 * onViewClicked then uses those fields for sharing and for the comment request, and the
 * TypedCallback methods report the presenter's results as toasts.
 */
package com.tortano.university.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortano.university.R;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.callback.TypedCallback;
import com.tortano.university.presenter.NewsPresenter;
import com.tortano.university.utils.ShareHelper;
import com.tortano.university.utils.ToastUtils;
import com.tortano.university.view.CommentPopupWindow;

/**
 * Web page of a url with the caller's title in the header; a comment page (isComment) gets the
 * comment box.
 */
public class NewsDetailsActivity extends BaseActivity<NewsPresenter> implements TypedCallback<String, String> {

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.comment)
    TextView comment;

    /**
     * These five fields come from Intent extras in initView and stay null when the caller leaves
     * an extra out.
     */
    private String url;
    private String id;
    private String newsTitle;
    private String image;
    private String type;

    /** --- view --- */
    @Override
    public void onSuccess(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(message);
    }

    /**
     * The comment was taken: the server's answer is shown and the page reloaded with it.
     */
    @Override
    public void onData(String message) {
        ToastUtils.show(message);
        webview.reload();
    }

    /** --- inner --- */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    public void initView() {
        presenter = new NewsPresenter(this);
        // The header text comes from the "title" extra, while the news title used for sharing
        // comes from a separate "titles" extra.
        titles.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        newsTitle = getIntent().getStringExtra("titles");
        image = getIntent().getStringExtra("image");
        type = getIntent().getStringExtra("type");
        comment.setVisibility(getIntent().getBooleanExtra("isComment", false) ? View.VISIBLE : View.GONE);

        webview.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        // With no url the WebView stays blank instead of loading an empty address.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @OnClick({R.id.back, R.id.share, R.id.comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // When the "titles" extra was empty or absent, the header text stands in, and the
                // same string is passed as both the share title and its text.
                String shareTitle = TextUtils.isEmpty(newsTitle) ? titles.getText().toString() : newsTitle;
                // The listener passed last reloads the page when ShareHelper invokes it.
                ShareHelper.shareWithRefresh(this, url, shareTitle, shareTitle, image, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webview.reload();
                    }
                });
                break;
            case R.id.comment:
                // A new popup is made on each click and anchored to the bottom of the WebView.
                // Submitting sends the news id, the typed text and the type to the presenter.
                new CommentPopupWindow(this).setListener(new CommentPopupWindow.OnCommentSubmitListener() {
                    @Override
                    public void onSubmit(String content) {
                        presenter.submitFeedback(id, content, type);
                    }
                }).showAtBottom(webview);
                break;
        }
    }
}
