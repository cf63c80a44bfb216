/*
 * Opens the news details screen with the extras a video row sends, either in comment mode, which
 * loads the item's comment page and offers a comment box, or in page mode, which loads the video
 * page and offers sharing and refresh. The comment test posts through the popup and confirms the
 * server's page now holds the text.
 */
package com.tortano.university;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tortano.university.ui.NewsDetailsActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppTestBase {

    /** The extras a video row's comment button sends. */
    private NewsDetailsActivity open(boolean comment) {
        // "title" fills the header, while "titles" is the text later used when sharing; comment
        // mode swaps both the header and the page url.
        Intent intent = new Intent(app(), NewsDetailsActivity.class)
                .putExtra("title", comment ? "评论" : "师大要闻").putExtra("id", "712")
                .putExtra("titles", "开学典礼回放").putExtra("image", server.baseUrl() + "img/712.png")
                .putExtra("url", server.baseUrl() + (comment ? "comments/712.html" : "video/712.html"))
                .putExtra("isComment", comment).putExtra("type", "media");
        return Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void commentModeSubmitsTheCommentAndShowsTheServersAnswer() throws Exception {
        // A signed-up user is needed before a comment is posted.
        NewsListTest.signUp();
        NewsDetailsActivity details = open(true);
        WebView web = details.findViewById(R.id.webview);
        assertEquals("评论", ((TextView) details.findViewById(R.id.titles)).getText().toString());
        assertEquals(server.baseUrl() + "comments/712.html", shadowOf(web).getLastLoadedUrl());
        details.findViewById(R.id.comment).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Submitting an empty box shows a toast and keeps the popup open.
        popup.getContentView().findViewById(R.id.determine).performClick();
        assertTrue(ShadowToast.showedCustomToast("请输入评论", R.id.toast_tv));
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.content)).setText("开场很精彩");
        popup.getContentView().findViewById(R.id.determine).performClick();
        assertFalse(popup.isShowing());
        // A successful post closes the popup and reloads the web view exactly once.
        waitFor(() -> shadowOf(web).getReloadInvocations() == 1);
        assertTrue(ShadowToast.showedCustomToast("评论成功", R.id.toast_tv));
        try (InputStream page = new URL(server.baseUrl() + "comments/712.html").openStream()) {
            // The "\\A" delimiter makes Scanner read the whole page as one token, which must
            // contain the posted comment.
            assertTrue(new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("开场很精彩"));
        }
    }

    @Test
    public void pageModeHasNoCommentBoxSharesItsUrlAndTitleAndRefreshes() {
        NewsDetailsActivity details = open(false);
        // Page mode hides the comment button.
        assertEquals(android.view.View.GONE, details.findViewById(R.id.comment).getVisibility());
        details.findViewById(R.id.share).performClick();
        ViewGroup panel = sharePanel();
        // Page mode adds a fourth entry, refresh, after the three share targets.
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "刷新"), visibleTexts(panel));
        panel.getChildAt(0).performClick();
        // Entry 0 shares the page url and the "titles" extra, not the header title.
        Map<String, Object> shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams().toMap();
        assertEquals(server.baseUrl() + "video/712.html", shared.get("url"));
        assertEquals("开学典礼回放", shared.get("title"));
        NewsListTest.settle();
        details.findViewById(R.id.share).performClick();
        // Entry 3, refresh, reloads the web view once.
        sharePanel().getChildAt(3).performClick();
        assertEquals(1, shadowOf((WebView) details.findViewById(R.id.webview)).getReloadInvocations());
    }
}
