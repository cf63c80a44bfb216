/*
 * Robolectric tests for the home news lists and the video list: paging to the end, pull-to-refresh
 * replacing the adapter, retrying a failed page, error views, collecting, and text resizing
 * through RxBus. The lists read their pages from the test server supplied by AppTestBase. The
 * shared helpers drive the app directly. find walks the fragment tree, settle runs the main
 * looper, and pull performs a refresh gesture. unreachable and reachable swap the RetrofitClient
 * singleton through reflection, and signUp registers a user through the app's ApiService. Every
 * unreachable call is paired with reachable in a finally block, so a failed wait cannot leave
 * later code pointed at a closed port.
 */
package com.tortano.university;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.tortano.university.adapter.NewsAdapter;
import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.CollBean;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.bean.UserBean;
import com.tortano.university.fragment.*;
import com.tortano.university.service.ApiService;
import com.tortano.university.ui.*;
import com.tortano.university.utils.*;

import java.lang.reflect.*;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewsListTest extends AppTestBase {

    @Test
    public void headlinePagesToEndRefreshesOpensDetailsAndResizesText() throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        View root = find(main.getSupportFragmentManager(), FocusNewsFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = root.findViewById(R.id.smartRefresh);
        // The adapter is set only once the first page has arrived from the server.
        waitFor(() -> list.getAdapter() != null);
        NewsAdapter first = (NewsAdapter) list.getAdapter();
        // The footer stays hidden while more pages can still be loaded.
        assertEquals(View.GONE, first.getFooterLayout().getVisibility());
        settle();
        // The list sits inside a NestedScrollView two parents up. Scrolling that view to its
        // child's full height is what reaches the end and asks for the next page.
        NestedScrollView scroll = (NestedScrollView) list.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> first.getData().size() == 12);
        // After the second page there are 12 items: the end footer shows and load-more is switched
        // off.
        assertEquals(View.VISIBLE, first.getFooterLayout().getVisibility());
        assertFalse(refresh.isEnableLoadMore());
        scroll.scrollTo(0, 0);
        // A pull at the top replaces the adapter with a new one holding the first 10 items, and
        // load-more is switched back on.
        pull(refresh);
        waitFor(() -> list.getAdapter() != first);
        assertEquals(10, ((NewsAdapter) list.getAdapter()).getData().size());
        assertTrue(refresh.isEnableLoadMore());
        assertStillCollectedAfterRemoval(first.getData().get(0)); // the replaced adapter left the bus
        settle();
        // The first row's count is read before the click, because opening the details must raise
        // the shown number by exactly one.
        int views = Integer.parseInt(row(list, R.id.comment_num).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = nextStarted(main);
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("师大要闻", details.getStringExtra("title"));
        // The details intent carries the item's type name as title and a URL built from the
        // server's base URL.
        assertEquals(server.baseUrl() + "news/101.html", details.getStringExtra("url"));
        settle();
        assertEquals(String.valueOf(views + 1), row(list, R.id.comment_num).getText().toString());
        float size = row(list, R.id.title).getTextSize();
        // Level 2 means a 1.2 factor. Posting the string "sizegear" on RxBus tells the lists to
        // apply it again. The 0.5 px tolerance covers rounding.
        FontSizeConfig.textSizeLevel = 2;
        try {
            RxBus.getInstance().post("sizegear");
            settle();
            assertEquals(size * 1.2f, row(list, R.id.title).getTextSize(), 0.5f);
        } finally {
            FontSizeConfig.textSizeLevel = 0;
        }
        // After the screen is destroyed, even the current adapter must no longer act on a removal
        // from the bus.
        screen.pause().stop().destroy();
        assertStillCollectedAfterRemoval(((NewsAdapter) list.getAdapter()).getData().get(0));
    }

    /** A removal posted on the bus reaches no adapter that the item's list had. */
    private static void assertStillCollectedAfterRemoval(NewsBean.ListsBean item) {
        // The item is marked collected first. A CollBean.ListsBean with the item's type and id as
        // sid is the removal message, and an adapter still listening with this item would turn the
        // flag back to false.
        item.setIs_colect(true);
        CollBean.ListsBean removed = new CollBean.ListsBean();
        removed.setType("师大要闻");
        removed.setSid(item.getId());
        RxBus.getInstance().post(removed);
        assertTrue(item.isIs_colect());
    }

    /** A load more that fails gives its page back: the next one brings that page (the news lists and the video list). */
    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        FragmentManager fm = Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager();
        Fragment[] tabs = {find(fm, FocusNewsFragment.class), find(fm, GlimpseFragment.class), find(fm, GuanlanFragment.class),
                find(fm, MediaFragment.class), find(fm, VideoChildrenFragment.class)};
        // Expected item counts, in tab order, once the page that failed has been fetched on the
        // retry.
        int[] totals = {12, 11, 11, 11, 11};
        for (int t = 0; t < tabs.length; t++) {
            RecyclerView list = tabs[t].getView().findViewById(R.id.recycler);
            waitFor(() -> list.getAdapter() != null);
            // This is the adapter's live data list, so the later wait sees items added to it.
            List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            settle();
            // The toast count is taken before the failing load, so a higher count shows the
            // failure was reported.
            int toasts = ShadowToast.shownToastCount();
            Object client = unreachable();
            try {
                toEnd(list);
                waitFor(() -> ShadowToast.shownToastCount() > toasts);
            } finally {
                reachable(client);
            }
            // With the server reachable again, the next scroll to the end must ask for the same
            // page that failed. The totals would not be reached if that page had been skipped.
            toEnd(list);
            int total = totals[t];
            waitFor(() -> items.size() == total);
        }
    }

    /** A finger scrolls the list (or the page around it) up, then down to its end. */
    private static void toEnd(RecyclerView list) {
        // The news tabs wrap their list in a NestedScrollView two parents up, while the video list
        // scrolls itself, so the helper picks whichever view does the scrolling.
        View scroller = list.getParent().getParent() instanceof NestedScrollView ? (View) list.getParent().getParent() : list;
        // Scrolling far up first makes the following scroll a fresh move to the end, even when the
        // list was already at its end.
        scroller.scrollBy(0, -100000);
        scroller.scrollBy(0, 100000);
    }

    /** Points the app at a closed port; gives back the client to restore. */
    private static Object unreachable() throws Exception {
        // The RetrofitClient singleton lives in a private static field named instance, read and
        // written here through reflection.
        Field field = RetrofitClient.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object client = field.get(null);
        // Binding port 0 gets a free port from the system. The socket is closed when the try block
        // ends, so nothing listens there and connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.baseUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        Constructor<RetrofitClient> make = RetrofitClient.class.getDeclaredConstructor();
        make.setAccessible(true);
        // The replacement client is built while the property names the closed port. The property
        // is set back to the test server right afterwards, so clients built later point at the
        // server.
        field.set(null, make.newInstance());
        System.setProperty("api.baseUrl", server.baseUrl());
        // The previous client is returned for reachable to put back.
        return client;
    }

    private static void reachable(Object client) throws Exception {
        Field field = RetrofitClient.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, client);
    }

    /** Each list shows its own type; collect and cancel work under each tab's type. */
    @Test
    public void eachListShowsItsTypeAndCancelsUnderItsCollectType() throws Exception {
        // The test starts logged out so the first collect click goes to Login.
        MyApplication.currentUser = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] tabs = {FocusNewsFragment.class, MediaFragment.class, GlimpseFragment.class, GuanlanFragment.class};
        for (int t = 0; t < 4; t++) {
            RecyclerView list = ((Fragment) find(main.getSupportFragmentManager(), tabs[t])).getView().findViewById(R.id.recycler);
            waitFor(() -> list.getAdapter() != null);
            NewsAdapter adapter = (NewsAdapter) list.getAdapter();
            // Item types run "1" to "4" in the order of the tabs array: headline, media, glimpse,
            // guanlan.
            assertEquals(String.valueOf(t + 1), adapter.getData().get(0).getType());
            settle();
            TextView collect = row(list, R.id.collection);
            // Only the first tab checks the login gate. signUp then leaves a session, so the other
            // tabs collect directly.
            if (t == 0) {
                collect.performClick();
                assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
                signUp();
            }
            // Collect and cancel each change the label only after a server answer, hence the two
            // waits, under the tab's own type.
            collect.performClick();
            waitFor(() -> collect.getText().toString().equals("已收藏"));
            collect.performClick();
            waitFor(() -> collect.getText().toString().equals("收藏"));
        }
    }

    @Test
    public void unreachableServerShowsErrorViewUntilTheTabIsShownAgain() throws Exception {
        // The client is swapped before the activity is built, so the first loads of both tabs fail
        // and show their error views.
        Object client = unreachable();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = find(main.getSupportFragmentManager(), GlimpseFragment.class).getView();
        View headline = find(main.getSupportFragmentManager(), FocusNewsFragment.class).getView();
        try {
            waitFor(() -> root.findViewById(R.id.error).getVisibility() == View.VISIBLE
                    && headline.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        } finally {
            reachable(client);
        }
        ViewPager tabs = find(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.vp);
        // Showing the tab again retries the load: the error view goes away and the 11 items
        // arrive.
        tabs.setCurrentItem(1);
        waitFor(() -> root.findViewById(R.id.error).getVisibility() == View.GONE);
        assertEquals(11, ((RecyclerView) root.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // the headline tab shown twice before its answers come: the banners load twice, and show once
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        XBanner banner = headline.findViewById(R.id.banner);
        waitFor(() -> headline.findViewById(R.id.error).getVisibility() == View.GONE && banner.getVisibility() == View.VISIBLE);
        settle();
        // Three banner pages show that the two loads did not add the banners twice.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    private static TextView row(RecyclerView list, int id) {
        // Returns the first row's view by adapter position. The row exists only once laid out,
        // which is why the tests call settle before using it.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    static <T> T find(FragmentManager fm, Class<T> type) {
        // Depth-first search through each fragment's child fragments. It returns the first
        // instance of the type, or null when none exists anywhere in the tree.
        for (Fragment f : fm.getFragments()) {
            Object found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    static void settle() {
        // Advances the main looper's clock by 800 ms and runs everything that falls due in that
        // time, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** A finger pulls the list down past the refresh distance; the spinner's animation then ends. */
    static void pull(View layout) throws Exception {
        // The gesture: down at y 10, then ten moves of 60 px, 20 ms apart, down to y 610, then up
        // at 240 ms. That is a 600 px pull.
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, 50, y += 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 240, MotionEvent.ACTION_UP, 50, y, 0));
        settle();
        // The layout must already be refreshing after the release, before the spinner's animation
        // end is delivered.
        assertTrue(((SmartRefreshLayout) layout).isRefreshing());
        // Robolectric runs view animations without drawing, so the end call the framework makes on
        // the animated spinner (which tells the refresh listener) is made here.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        // onAnimationEnd is a protected method of View, so reflection is needed to call it on the
        // spinner.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(layout));
    }

    /** Registers a new user through the app's API: its session cookie lands in the app's store. */
    static void signUp() {
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        // System.nanoTime makes each address unique, so repeated sign-ups in one run do not hit an
        // already registered email.
        String email = "t2-" + System.nanoTime() + "@example.org";
        api.sendEmailCode(email, "1").blockingFirst();
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("password", "secret");
        // The test server keeps the last code sent to each address, which is what lets the
        // registration form be completed.
        form.put("code", server.lastCode(email));
        // An E of 0 in the answer is what the test accepts as a successful registration.
        assertEquals(0, api.register(form).blockingFirst().getE());
        // A non-null currentUser makes the app treat itself as logged in. The server-side session
        // comes from the register call's cookie.
        MyApplication.currentUser = new UserBean();
    }
}
