/*
 * Receives WeChat callbacks: a message request brings this app to the foreground, and a shown
 * message with app-extension data toasts its extInfo.
 */
package com.tortano.university.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * This file use to  receive content from WeChat
 */
public class WXEntryActivity extends WechatHandlerActivity{
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {

        if (msg != null) {
            // Bring to the foreground
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // The package's launch intent reopens the app's entry screen.
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only WXAppExtendObject payloads are handled. Any other media type is ignored.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
