// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage (not served): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The content object that a message carries. */
    public interface IMediaObject {
    }

    public String title;

    public String description;

    public IMediaObject mediaObject;
}
