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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tortano.university.adapter.NewsAdapter;
import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.UserBean;
import com.tortano.university.fragment.*;
import com.tortano.university.service.ApiService;
import com.tortano.university.ui.*;
import com.tortano.university.utils.*;

import java.lang.reflect.*;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsListTest extends AppTestBase {

    @Test
    public void headlinePagesToEndRefreshesOpensDetailsAndResizesText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = find(main.getSupportFragmentManager(), FocusNewsFragment.class).getView();
        RecyclerView list = root.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = root.findViewById(R.id.smartRefresh);
        waitFor(() -> list.getAdapter() != null);
        NewsAdapter first = (NewsAdapter) list.getAdapter();
        assertEquals(View.GONE, first.getFooterLayout().getVisibility());
        settle();
        NestedScrollView scroll = (NestedScrollView) list.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> first.getData().size() == 12);
        assertEquals(View.VISIBLE, first.getFooterLayout().getVisibility());
        assertFalse(refresh.isEnableLoadMore());
        scroll.scrollTo(0, 0);
        pull(refresh);
        waitFor(() -> list.getAdapter() != first);
        assertEquals(10, ((NewsAdapter) list.getAdapter()).getData().size());
        assertTrue(refresh.isEnableLoadMore());
        settle();
        int views = Integer.parseInt(row(list, R.id.comment_num).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = nextStarted(main);
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("师大要闻", details.getStringExtra("title"));
        assertEquals(server.baseUrl() + "news/101.html", details.getStringExtra("url"));
        settle();
        assertEquals(String.valueOf(views + 1), row(list, R.id.comment_num).getText().toString());
        float size = row(list, R.id.title).getTextSize();
        FontSizeConfig.textSizeLevel = 2;
        try {
            RxBus.getInstance().post("sizegear");
            settle();
            assertEquals(size * 1.2f, row(list, R.id.title).getTextSize(), 0.5f);
        } finally {
            FontSizeConfig.textSizeLevel = 0;
        }
    }

    /** Each list shows its own type; collect and cancel work under each tab's type. */
    @Test
    public void eachListShowsItsTypeAndCancelsUnderItsCollectType() throws Exception {
        MyApplication.currentUser = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] tabs = {FocusNewsFragment.class, MediaFragment.class, GlimpseFragment.class, GuanlanFragment.class};
        for (int t = 0; t < 4; t++) {
            RecyclerView list = ((Fragment) find(main.getSupportFragmentManager(), tabs[t])).getView().findViewById(R.id.recycler);
            waitFor(() -> list.getAdapter() != null);
            NewsAdapter adapter = (NewsAdapter) list.getAdapter();
            assertEquals(String.valueOf(t + 1), adapter.getData().get(0).getType());
            settle();
            TextView collect = row(list, R.id.collection);
            if (t == 0) {
                collect.performClick();
                assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
                signUp();
            }
            collect.performClick();
            waitFor(() -> collect.getText().toString().equals("已收藏"));
            collect.performClick();
            waitFor(() -> collect.getText().toString().equals("收藏"));
        }
    }

    @Test
    public void unreachableServerShowsErrorViewUntilTheTabIsShownAgain() throws Exception {
        Field field = RetrofitClient.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object client = field.get(null);
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("api.baseUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        Constructor<RetrofitClient> make = RetrofitClient.class.getDeclaredConstructor();
        make.setAccessible(true);
        field.set(null, make.newInstance());
        System.setProperty("api.baseUrl", server.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = find(main.getSupportFragmentManager(), GlimpseFragment.class).getView();
        try {
            waitFor(() -> root.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        } finally {
            field.set(null, client);
        }
        ((ViewPager) find(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.vp)).setCurrentItem(1);
        waitFor(() -> root.findViewById(R.id.error).getVisibility() == View.GONE);
        assertEquals(11, ((RecyclerView) root.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    private static TextView row(RecyclerView list, int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            Object found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** A finger pulls the list down past the refresh distance; the spinner's animation then ends. */
    static void pull(View layout) throws Exception {
        float y = 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, 50, y += 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 240, MotionEvent.ACTION_UP, 50, y, 0));
        settle();
        assertTrue(((SmartRefreshLayout) layout).isRefreshing());
        // Robolectric runs view animations without drawing, so the end call the framework makes on
        // the animated spinner (which tells the refresh listener) is made here.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(layout));
    }

    /** Registers a new user through the app's API: its session cookie lands in the app's store. */
    static void signUp() {
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        String email = "t2-" + System.nanoTime() + "@example.org";
        api.sendEmailCode(email, "1").blockingFirst();
        Map<String, String> form = new HashMap<>();
        form.put("email", email);
        form.put("password", "secret");
        form.put("code", server.lastCode(email));
        assertEquals(0, api.register(form).blockingFirst().getE());
        MyApplication.currentUser = new UserBean();
    }
}
