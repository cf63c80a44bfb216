/*
 * Treats each string of the list as a URL and loads it into a WebView row with JavaScript enabled.
 * Any link the page follows is sent to NewsDetailsActivity with the target URL and a fixed title
 * instead of loading inside the row.
 */
package com.tortano.university.adapter;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortano.university.R;
import com.tortano.university.ui.NewsDetailsActivity;

import java.util.List;

public class NewsPagerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NewsPagerAdapter(List<String> data) {
        super(R.layout.news_pager_item, data);


    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        WebView webView = (WebView) helper.getView(R.id.web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(item);

        // Links open in the details screen instead of inside the page
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Intent intent=new Intent(mContext,NewsDetailsActivity.class);
                intent.putExtra("title","详情");
                intent.putExtra("url",url);
                intent.putExtra("isIslodurl",true);
                mContext.startActivity(intent);
                // Returning true tells the WebView the navigation was handled, so the row keeps
                // its current page.
                return  true;
            }
        });

    }
}
