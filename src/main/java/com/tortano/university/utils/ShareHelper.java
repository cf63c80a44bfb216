/*
 * Opens the share panel for a page, filling a fresh ShareBuilder with its title, subtitle, link
 * and image. Both methods use the page URL as title link, content link and site link, with the app
 * name as the site; they differ only in panel item count and the extra refresh button.
 */
package com.tortano.university.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.tortano.university.R;
import com.tortano.university.onekeyshare.ShareBuilder;
import com.tortano.university.onekeyshare.themes.classic.config.ShareConfig;

public class ShareHelper {


    public static void share(final Context context, String baseUrl, String title, String subtitle, String image) {
        // This static value is set before the builder is created and stays in place for later
        // panels until something changes it.
        ShareConfig.itemCount = 3;
        ShareBuilder shareBuilder = new ShareBuilder();
        shareBuilder.init();

        shareBuilder.setTitle(title);
        Logger.d("url====" + baseUrl);
        shareBuilder.setTitleUrl(baseUrl);
        shareBuilder.setText(subtitle);
        shareBuilder.setUrl(baseUrl);
        shareBuilder.setComment("");
        shareBuilder.setSite(context.getString(R.string.app_name));
        shareBuilder.setSiteUrl(baseUrl);
        shareBuilder.setImageUrl(image);
        shareBuilder.show(context);
    }

    public static void shareWithRefresh(final Context context, String baseUrl, String title, String subtitle, String image, View.OnClickListener listener) {
        ShareConfig.itemCount = 4;
        ShareBuilder shareBuilder = new ShareBuilder();
        shareBuilder.init();

        shareBuilder.setTitle(title);
        Logger.d("url====" + baseUrl);
        shareBuilder.setTitleUrl(baseUrl);
        shareBuilder.setText(subtitle);
        shareBuilder.setUrl(baseUrl);
        shareBuilder.setComment("");
        shareBuilder.setSite(context.getString(R.string.app_name));
        shareBuilder.setSiteUrl(baseUrl);
        shareBuilder.setImageUrl(image);
        // Adds a refresh button that passes its clicks to the caller's listener, which is why the
        // item count above is 4 instead of 3.
        shareBuilder.addCustomButton(BitmapFactory.decodeResource(context.getResources(), R.drawable.shuaxin), "刷新", listener);
        shareBuilder.show(context);
    }


}
