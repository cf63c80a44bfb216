/*
 * Covers the message list, the collection list with its long-press delete, the version screen and
 * the text size screen, each checked against what the API or preferences hold afterwards. list()
 * waits for an adapter and lays the recycler out so rows get view holders, which row() then reads.
 * headline() searches a live view tree for a news item by id so the collection test can see the
 * main screen's collect flag change. Every list reports one more item than its data rows, hence
 * counts written as n + 1.
 */
package com.tortano.university;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortano.university.adapter.NewsAdapter;
import com.tortano.university.bean.CollBean;
import com.tortano.university.bean.NewsBean;
import com.tortano.university.service.ApiService;
import com.tortano.university.ui.*;
import com.tortano.university.utils.FontSizeConfig;
import com.tortano.university.utils.PreferenceUtils;
import com.tortano.university.utils.RetrofitClient;
import com.tortano.university.utils.RxBus;

import io.reactivex.observers.TestObserver;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CollectionsTest extends AppTestBase {

    /** Waits for the list, lays it out and returns it. */
    private static RecyclerView list(android.app.Activity a) {
        // Must be called before row(), since holders exist only after this layout pass.
        RecyclerView recycler = a.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);
        // 480 by 2000 is tall enough to bind every row of these short lists.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return recycler;
    }

    private static View row(RecyclerView recycler, int position) {
        // Returns the bound row for that adapter position; positions that were not laid out have
        // no holder.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static NewsBean.ListsBean headline(View view, String id) {
        // Reads the adapter's data instead of its views, so items scrolled out of sight still
        // count.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof NewsAdapter) {
            for (NewsBean.ListsBean item : ((NewsAdapter) ((RecyclerView) view).getAdapter()).getData()) {
                if (id.equals(item.getId())) return item;
            }
        }
        // Depth-first over child views; the first matching item is returned, and null when no
        // NewsAdapter in the tree holds that id.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NewsBean.ListsBean found = headline(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void messagesAreListedAndOneOpensItsPage() {
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView recycler = list(m);
        // Three server messages plus the extra item; the non-empty list keeps the no_message view
        // hidden.
        assertEquals(3 + 1, recycler.getAdapter().getItemCount());
        assertTrue(visibleTexts(recycler).contains("欢迎使用校园媒体客户端"));
        assertEquals(View.GONE, m.findViewById(R.id.no_message).getVisibility());
        row(recycler, 0).performClick();
        Intent next = nextStarted(m);
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("消息详情", next.getStringExtra("title"));
        // Row 0 opens the details screen titled "消息详情" with the url of message 1.
        assertTrue(next.getStringExtra("url").endsWith("messages/1.html"));
    }

    @Test
    public void collectionOpensAndLongPressDeletesEverywhere() {
        // A fresh account, so the server holds only the two collections added next.
        AccountTest.register(AccountTest.newEmail(), "pw", false);
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        // Each commit must return e == 0; the arguments are the title, a url, a type and the item
        // id.
        assertEquals(0, api.commitCollect("思想汇", "u401", "4", "401").blockingFirst().getE());
        assertEquals(0, api.commitCollect("学校召开新学期工作会议", "u101", "1", "101").blockingFirst().getE());
        // The main screen is built after collecting, so its headline 401 must load with the
        // collect flag set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        // Home data arrives asynchronously, so the tree is searched until item 401 appears.
        waitFor(() -> headline(home, "401") != null);
        assertTrue(headline(home, "401").isIs_colect());

        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView recycler = list(c);
        assertEquals(2 + 1, recycler.getAdapter().getItemCount());
        // Row 0 holds id 101, the item committed last.
        row(recycler, 0).performClick();
        Intent next = nextStarted(c);
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("id"));
        // Long-pressing row 1, item 401, opens a confirm dialog; tv_right_sure confirms the
        // delete.
        row(recycler, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_sure).performClick();
        // The list shrinks from 2 + 1 to 1 + 1 once the server has removed the item.
        waitFor(() -> recycler.getAdapter().getItemCount() == 1 + 1);
        List<CollBean.ListsBean> left = api.getCollects(1).blockingFirst().getD().getLists();
        assertEquals(1, left.size());
        assertEquals("101", left.get(0).getSid());
        // The main screen built earlier, still alive, must now show item 401 as not collected.
        assertFalse(headline(home, "401").isIs_colect());
    }

    @Test
    public void versionScreenShowsTheAppVersionName() throws Exception {
        VersionActivity v = Robolectric.buildActivity(VersionActivity.class).setup().get();
        // Read from the package manager, so the label check does not depend on a fixed version.
        String name = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertTrue(name != null && !name.isEmpty());
        assertEquals("版本号：V" + name, ((TextView) v.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void textSizeLevelIsSavedAndPosted() {
        // Subscribed before the activity starts so every post made by its clicks is recorded.
        TestObserver<String> posted = RxBus.getInstance().toObservable(String.class).test();
        TextSizeActivity t = Robolectric.buildActivity(TextSizeActivity.class).setup().get();
        int[] ids = {R.id.large, R.id.small, R.id.standard};
        try {
            for (int level = 2; level >= 0; level--) {
                // ids[2 - level] pairs large with level 2, small with 1 and standard with 0.
                t.findViewById(ids[2 - level]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(level, FontSizeConfig.textSizeLevel);
                // The level is kept both in the static field and in the "sizegear" preference.
                assertEquals(level, PreferenceUtils.getInt(app(), "sizegear"));
            }
            posted.assertValues("sizegear", "sizegear", "sizegear");
        } finally {
            posted.dispose();
            // The static level is reset so later tests in the same JVM start at level 0.
            FontSizeConfig.textSizeLevel = 0;
        }
    }
}
