// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not served): the activity WeChat starts.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by WeChat with a message: the intent's EXTRA_COMMAND says whether WeChat asks for a
 * message (COMMAND_GETMESSAGE_FROM_WX) or shows one (COMMAND_SHOWMESSAGE_FROM_WX), the other
 * extras carry the message; the matching handler gets it, then the activity finishes.
 */
public class WechatHandlerActivity extends Activity {

    public static final String EXTRA_COMMAND = "_wxapi_command_type";

    public static final String EXTRA_TITLE = "_wxobject_title";

    public static final String EXTRA_DESCRIPTION = "_wxobject_description";

    /** Present when the message carries a WXAppExtendObject: its extInfo. */
    public static final String EXTRA_EXT_INFO = "_wxappextendobject_extInfo";

    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;

    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            WXMediaMessage msg = new WXMediaMessage();
            msg.title = intent.getStringExtra(EXTRA_TITLE);
            msg.description = intent.getStringExtra(EXTRA_DESCRIPTION);
            if (intent.hasExtra(EXTRA_EXT_INFO)) {
                msg.mediaObject = new WXAppExtendObject(intent.getStringExtra(EXTRA_EXT_INFO));
            }
            int command = intent.getIntExtra(EXTRA_COMMAND, 0);
            if (command == COMMAND_GETMESSAGE_FROM_WX) {
                onGetMessageFromWXReq(msg);
            } else if (command == COMMAND_SHOWMESSAGE_FROM_WX) {
                onShowMessageFromWXReq(msg);
            }
        }
        finish();
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat hands the app a message to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
