/*
 * Checks, under Robolectric, how the app handles an opened push notification, how its WeChat entry
 * activity responds, and how cookies are stored and sent. A notification is simulated by
 * broadcasting the push SDK's opened action with a JSON payload and idling the main looper. The
 * activity the receiver starts shows where it routed the message: WelcomeActivity when the app has
 * no running task, NewsDetailsActivity when the first listed task's base activity is MainActivity.
 * The cookie tests read back through a fresh CookieStore over the same application, so only what
 * was saved can return. The last test logs in through RetrofitClient against the test server and
 * checks that the session cookie is kept.
 */
package com.tortano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tortano.university.service.ApiService;
import com.tortano.university.ui.MainActivity;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.ui.WelcomeActivity;
import com.tortano.university.utils.CookieStore;
import com.tortano.university.utils.RetrofitClient;
import com.tortano.university.wxapi.WXEntryActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PushShareTest extends AppTestBase {

    /**
     * Broadcasts the action and payload extra the push SDK sends when a notification is tapped. It
     * then idles the main looper so the receiver runs before the started activity is read. The
     * result is null when the receiver started nothing.
     */
    private static Intent opened(String extra) {
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", extra));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void openedNotificationGoesToWelcomeOrToDetailsWhenAppIsAlive() {
        String url = server.baseUrl() + "messages/2.html";
        // No running tasks are set yet, so the app counts as not alive and the URL goes through
        // WelcomeActivity first.
        Intent welcome = opened("{\"url\":\"" + url + "\"}");
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(url, welcome.getStringExtra("url"));
        // A task whose base activity is the app's MainActivity makes the receiver open the message
        // straight in NewsDetailsActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app(), MainActivity.class);
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        Intent details = opened("{\"url\":\"" + url + "\"}");
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(url, details.getStringExtra("url"));
        assertEquals("消息详情", details.getStringExtra("title"));
        assertTrue(details.getBooleanExtra("isIslodurl", false));
        // Only the first task in the list is judged: with another app's task ahead of the app's
        // own, the receiver goes back to WelcomeActivity.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.baseActivity = new ComponentName("com.example.other", "com.example.other.Main");
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Arrays.asList(other, task));
        assertEquals(WelcomeActivity.class.getName(), opened("{\"url\":\"" + url + "\"}").getComponent().getClassName());
        // A payload that is not valid JSON, or JSON with no url field, makes the receiver start
        // nothing.
        assertNull(opened("{url:"));
        assertNull(opened("{\"id\":7}"));
    }

    @Test
    public void wechatEntryBringsTheAppForwardOrShowsTheExtInfo() {
        // The get-message command makes the entry activity start WelcomeActivity and finish
        // itself.
        Activity get = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND, WechatHandlerActivity.COMMAND_GETMESSAGE_FROM_WX)).create().get();
        assertEquals(WelcomeActivity.class.getName(), nextStarted(get).getComponent().getClassName());
        assertTrue(get.isFinishing());
        // The show-message command shows the ext info as a toast.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND, WechatHandlerActivity.COMMAND_SHOWMESSAGE_FROM_WX)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信")).create();
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cookieStoreKeepsPersistentCookiesThroughItsSerializedForm() {
        HttpUrl url = HttpUrl.parse("http://campus.test/");
        // One hour ahead. Cookies a and b expire then and so are persistent. Cookie s has no
        // expiry and is a session cookie, which is not among the cookies read back.
        long later = System.currentTimeMillis() + 3600000;
        Cookie domain = new Cookie.Builder().name("a").value("1").domain("campus.test").path("/p")
                .expiresAt(later).secure().httpOnly().build();
        Cookie hostOnly = new Cookie.Builder().name("b").value("2").hostOnlyDomain("campus.test").expiresAt(later).build();
        Cookie session = new Cookie.Builder().name("s").value("3").hostOnlyDomain("campus.test").build();
        CookieStore store = new CookieStore(app());
        for (Cookie cookie : Arrays.asList(domain, hostOnly, session)) {
            store.saveCookie(url, cookie);
        }
        // Read with another CookieStore instance than the one that saved, so the cookies come back
        // from what the store saved.
        List<Cookie> restored = new CookieStore(app()).getCookiesByUrl(url);
        // Compared as sets because the restored order is not fixed. Cookie equality covers domain,
        // path, expiry, secure, httpOnly and host-only, so those attributes survive the round trip
        // too.
        assertEquals(new HashSet<>(Arrays.asList(domain, hostOnly)), new HashSet<>(restored));
        // Clearing through one instance leaves nothing for a later instance to read.
        new CookieStore(app()).clearCookies();
        assertTrue(new CookieStore(app()).getCookiesByUrl(url).isEmpty());
    }

    @Test
    public void sessionCookieIsKeptAndSentBack() {
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        Map<String, String> user = new HashMap<>();
        // A uid made unique with nanoTime so each run logs in as a new third-party user.
        user.put("qq_uid", "t1-" + System.nanoTime());
        user.put("name", "t1");
        assertEquals(0, api.thirdLogin(user).blockingFirst().getE());
        List<Cookie> kept = new CookieStore(app()).getCookiesByUrl(HttpUrl.parse(server.baseUrl()));
        // The login's response leaves a SESSIONID cookie stored for the test server's base URL.
        assertEquals("SESSIONID", kept.get(0).name());
        assertEquals(0, api.getCollects(1).blockingFirst().getE()); // sent back with the next call
    }
}
