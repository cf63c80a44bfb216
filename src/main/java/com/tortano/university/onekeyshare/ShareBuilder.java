/*
 * Builds and shows a bottom share dialog. The setters write into a lazily created
 * Platform.ShareParams, and addCustomButton queues extra entries. show builds one row of entries
 * from the fixed platform arrays and the queued buttons. A platform entry dismisses the dialog and
 * passes the shared params to that ShareSDK platform, which reports the result as a toast. From a
 * non-activity context, show hands the builder to ShareActivity and runs again there.
 */
package com.tortano.university.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortano.university.onekeyshare.themes.classic.config.ShareConfig;
import com.tortano.university.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share panel: a dialog at the bottom of the screen with ShareConfig.itemCount entries, the
 * platforms first and then the custom buttons. Choosing a platform shares the content set here
 * through it; choosing a custom button calls its listener.
 */
public class ShareBuilder {

    /**
     * The three arrays are matched by index: name, label and icon colour for the same platform sit
     * at the same position, so they must be edited together.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
    private static final String[] PLATFORM_LABELS = {"微信", "朋友圈", "QQ"};
    private static final int[] PLATFORM_COLORS = {0xFF2DC100, 0xFF1AAD19, 0xFF12B7F5};

    /**
     * Null until init() or params() runs. Every public method goes through params(), so callers
     * never see it null.
     */
    private Platform.ShareParams params;
    private List<CustomButton> customButtons;

    private static class CustomButton {
        Bitmap logo;
        String label;
        View.OnClickListener listener;
    }

    /**
     * Starts a new share: no content and no custom buttons.
     */
    public void init() {
        // Calling this again drops all content and custom buttons set earlier.
        params = new Platform.ShareParams();
        customButtons = new ArrayList<>();
    }

    public void setTitle(String title) {
        params().setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params().setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params().setText(text);
    }

    public void setUrl(String url) {
        params().setUrl(url);
    }

    public void setComment(String comment) {
        params().setComment(comment);
    }

    public void setSite(String site) {
        params().setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params().setSiteUrl(siteUrl);
    }

    public void setImageUrl(String imageUrl) {
        params().setImageUrl(imageUrl);
    }

    /**
     * Adds an entry after the platforms; a click on it closes the panel and calls the listener.
     */
    public void addCustomButton(Bitmap logo, String label, View.OnClickListener listener) {
        // Called only to make sure customButtons exists before the add below.
        params();
        CustomButton button = new CustomButton();
        button.logo = logo;
        button.label = label;
        button.listener = listener;
        customButtons.add(button);
    }

    /**
     * Shows the panel. A dialog needs an activity's window, so from any other context the panel
     * opens in a ShareActivity of its own.
     */
    public void show(final Context context) {
        params();
        if (!(context instanceof Activity)) {
            // Static hand-off. A second show from a non-activity context before ShareActivity
            // starts overwrites the first builder.
            ShareActivity.pending = this;
            // FLAG_ACTIVITY_NEW_TASK is needed because Android refuses startActivity from a
            // context that is not an activity without it.
            context.startActivity(new Intent(context, ShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // Reached only with an Activity, whose window the dialog needs in order to be shown.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 12);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(padding, padding, padding, padding);

        // Custom buttons are counted first and platforms fill what is left. For example, with
        // itemCount 3 and one button, buttons is 1 and platforms is min(3, 2) = 2. With four
        // buttons, buttons is 3 and platforms is max(0, 0) = 0. A zero or negative itemCount makes
        // both loops run zero times.
        int buttons = Math.min(customButtons.size(), ShareConfig.itemCount);
        int platforms = Math.max(0, Math.min(PLATFORMS.length, ShareConfig.itemCount - buttons));
        for (int i = 0; i < platforms; i++) {
            final String name = PLATFORMS[i];
            // A ColorDrawable reports an intrinsic width of -1, so entry() draws these icons as
            // plain squares.
            ColorDrawable icon = new ColorDrawable(PLATFORM_COLORS[i]);
            panel.addView(entry(context, icon, PLATFORM_LABELS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before sharing starts. Inside ShareActivity that also
                    // finishes the activity through the dismiss listener below.
                    dialog.dismiss();
                    share(name);
                }
            }));
        }
        for (int i = 0; i < buttons; i++) {
            final CustomButton button = customButtons.get(i);
            panel.addView(entry(context, new BitmapDrawable(context.getResources(), button.logo),
                    button.label, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // A null listener is allowed: the click then only closes the panel.
                            if (button.listener != null) {
                                button.listener.onClick(v);
                            }
                        }
                    }));
        }

        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(true);
        // Only the hosting ShareActivity is finished on dismiss. A caller's own activity stays
        // open.
        if (context instanceof ShareActivity) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    ((Activity) context).finish();
                }
            });
        }
        Window window = dialog.getWindow();
        // getWindow() can return null, so the bottom placement and full width are applied only
        // when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void share(String name) {
        // Each share sets a new listener on the platform. The toasts report completion, error or
        // cancel for this share.
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                ToastUtils.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.show("分享已取消");
            }
        });
        // Sends the same params object on every share, so a setter called after show changes what
        // a later click sends.
        platform.share(params);
    }

    private View entry(Context context, Drawable icon, String label, View.OnClickListener listener) {
        int size = dp(context, 48);
        // Icons with no intrinsic width get a square. Others keep their aspect ratio: with size
        // 144 px, a 200 by 100 image becomes 144 by 72.
        if (icon.getIntrinsicWidth() <= 0) {
            icon.setBounds(0, 0, size, size);
        } else {
            icon.setBounds(0, 0, size, size * icon.getIntrinsicHeight() / icon.getIntrinsicWidth());
        }
        TextView item = new TextView(context);
        item.setText(label);
        item.setTextColor(Color.DKGRAY);
        item.setGravity(Gravity.CENTER);
        item.setCompoundDrawables(null, icon, null, null);
        item.setCompoundDrawablePadding(dp(context, 6));
        item.setOnClickListener(listener);
        // Width 0 with weight 1 splits the row equally among however many entries were added.
        item.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    private Platform.ShareParams params() {
        // Creating params here also creates customButtons, so the setters work without an explicit
        // init().
        if (params == null) {
            init();
        }
        return params;
    }

    private static int dp(Context context, int value) {
        // Rounds to the nearest pixel: 6 dp at density 1.75 is 10.5, plus 0.5 gives 11.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
