/*
 * Robolectric tests for the newspaper tab, the PagingScrollHelper and the video list. In the
 * newspaper tab, the date picker, plate picker, page view and catalog must stay in step whether a
 * choice comes from a click, a drag in the catalog or a PagerFlipBean on RxBus. The paging test
 * builds a bare RecyclerView in a plain Activity to check snapping in isolation. The video test
 * pages, refreshes, plays through the Wi-Fi dialog, shares and opens comments, resetting the
 * player statics in a finally block. The find and settle helpers from NewsListTest are reused,
 * item returns the row view at a position, and text finds a view by its exact text.
 */
package com.tortano.university;

import static com.tortano.university.NewsListTest.find;
import static com.tortano.university.NewsListTest.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import cn.jzvd.*;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.tortano.university.adapter.*;
import com.tortano.university.application.MyApplication;
import com.tortano.university.bean.*;
import com.tortano.university.fragment.*;
import com.tortano.university.service.ApiService;
import com.tortano.university.ui.*;
import com.tortano.university.utils.*;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class PaperVideoTest extends AppTestBase {

    @Test
    public void newspaperIssuePlatesPageViewAndCatalogStayInStep() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View press = find(main.getSupportFragmentManager(), PressFragment.class).getView();
        TextView date = press.findViewById(R.id.date), plate = press.findViewById(R.id.title);
        // The date label shows the newest issue's date once the server has answered.
        waitFor(() -> date.getText().toString().equals("2024-03-15"));
        // Clicking the date area opens the date picker.
        press.findViewById(R.id.data_layout).performClick();
        View dates = press.findViewById(R.id.time_tag_layout);
        assertEquals(View.VISIBLE, dates.getVisibility());
        settle();
        // Choosing the second date updates the label and closes the picker.
        item(dates.findViewById(R.id.recycler), 1).performClick();
        assertEquals("2024-03-01", date.getText().toString());
        assertEquals(View.GONE, dates.getVisibility());
        press.findViewById(R.id.plate_layout).performClick();
        View plates = press.findViewById(R.id.plate_tag_layout);
        assertEquals(View.VISIBLE, plates.getVisibility());
        settle();
        // The third plate (index 2) sets the plate title and scrolls the page view to position 2.
        item(plates.findViewById(R.id.plate_recycler), 2).performClick();
        assertEquals("3版", plate.getText().toString());
        RecyclerView pages = find(main.getSupportFragmentManager(), NewsPapersFragment.class).getView().findViewById(R.id.recycler);
        settle();
        assertEquals(2, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        // Switches to the catalog tab. Its list belongs to MenuFragment.
        press.findViewById(R.id.catalog_layout).performClick();
        RecyclerView catalog = find(main.getSupportFragmentManager(), MenuFragment.class).getView().findViewById(R.id.recycler);
        LinearLayoutManager menu = (LinearLayoutManager) catalog.getLayoutManager();
        settle();
        press.findViewById(R.id.catalog_layout).performClick(); // the active tab opens the plate picker
        settle();
        item(plates.findViewById(R.id.plate_recycler), 1).performClick();
        settle();
        assertEquals(8, menu.findLastCompletelyVisibleItemPosition()); // 第2版's first news scrolled into view
        // a finger drags the catalog on into 第2版: the page view follows it
        for (int i = 0; i <= 16; i++) {
            // Seventeen events: down at y 500, moves of 30 px up to y 50 at step 15, then up at
            // the same y at 2000 ms. The long pause before release keeps the fling slow, so the
            // catalog drags about 450 px further.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 16 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            catalog.dispatchTouchEvent(MotionEvent.obtain(0, i == 16 ? 2000 : i * 20, action, 50, 500 - Math.min(i, 15) * 30, 0));
        }
        settle();
        int top = menu.findFirstVisibleItemPosition();
        // The item now at the top of the catalog is the second plate's entry, and both the plate
        // title and the page view (position 1) have followed it.
        assertEquals("第2版", ((NewsTypeAdapter) catalog.getAdapter()).getItem(top).getName());
        assertEquals("2版", plate.getText().toString());
        assertEquals(1, ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition());
        item(catalog, top).performClick();
        Intent details = nextStarted(main);
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Clicking a catalog entry opens the details screen with that entry's own URL.
        assertEquals(((NewsTypeAdapter) catalog.getAdapter()).getItem(top).getUrl(), details.getStringExtra("url"));
        // the newspaper's view is destroyed and made again: flips still reach its plate title
        PressFragment paper = find(main.getSupportFragmentManager(), PressFragment.class);
        // commitNow runs the detach and attach at once, so the view is destroyed and rebuilt
        // before the flip is posted.
        paper.getFragmentManager().beginTransaction().detach(paper).commitNow();
        paper.getFragmentManager().beginTransaction().attach(paper).commitNow();
        RxBus.getInstance().post(new PagerFlipBean(true, 0));
        assertEquals("1版", plate.getText().toString());
    }

    @Test
    public void pagingSnapsBackUnderHalfAPageAndMovesOnPastIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Three pages that each load about:blank, enough to page twice.
        list.setAdapter(new NewsPagerAdapter(Arrays.asList("about:blank", "about:blank", "about:blank")));
        activity.setContentView(list);
        settle();
        PagingScrollHelper helper = new PagingScrollHelper();
        helper.attachToRecyclerView(list);
        int[] page = {-1};
        helper.setOnPageChangeListener(p -> page[0] = p);
        // The list's height is one page, and every scroll amount below is a fraction of it.
        int height = list.getHeight();
        // A 30% drag is under half a page, so the helper snaps back to offset 0.
        list.smoothScrollBy(0, height * 3 / 10);
        settle();
        assertEquals(0, list.computeVerticalScrollOffset());
        // A 60% drag passes half a page, so the helper moves on to one full page and reports page
        // 1.
        list.smoothScrollBy(0, height * 6 / 10);
        settle();
        assertEquals(height, list.computeVerticalScrollOffset());
        assertEquals(1, page[0]);
        // Asking for page 3 of three pages ends on the last page, at offset 2 × height, and
        // reports page 2.
        helper.scrollToPage(3);
        settle();
        assertEquals(2 * height, list.computeVerticalScrollOffset());
        assertEquals(2, page[0]);
    }

    @Test
    public void videoListPagesRefreshesPlaysSharesAndOpensComments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The video list sits in the first child fragment of VideoVFragment.
        View root = find(main.getSupportFragmentManager(), VideoVFragment.class).getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView list = root.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter() != null);
        VideoAdapter first = (VideoAdapter) list.getAdapter();
        assertEquals(10, first.getData().size());
        settle();
        // This list scrolls by itself. Reaching the end adds the one remaining item (10 to 11) and
        // shows the end footer.
        list.scrollBy(0, 100000);
        waitFor(() -> first.getData().size() == 11);
        assertEquals(View.VISIBLE, first.getFooterLayout().getVisibility());
        list.scrollToPosition(0);
        settle();
        NewsListTest.pull(root.findViewById(R.id.smartRefresh));
        waitFor(() -> list.getAdapter() != first);
        settle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        MediaBean.ListsBean item = ((VideoAdapter) list.getAdapter()).getItem(0);
        assertEquals(item.getTitle(), ((TextView) row.findViewById(R.id.title)).getText().toString());
        int plays = item.getView_count();
        // With this flag set, starting a video must send the PAUSE_MSG broadcast checked below.
        // The flag is cleared again in the finally block.
        MyApplication.audioServiceStarted = true;
        try {
            ((JZVideoPlayerStandard) row.findViewById(R.id.video)).startButton.performClick();
            // not on Wi-Fi: the player asks first, and the play goes on through its dialog
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        } finally {
            MyApplication.audioServiceStarted = false;
            // The player's Wi-Fi dialog flag and its players are static. Resetting them keeps the
            // dialog shown and no player running for later tests.
            JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
            JZVideoPlayer.releaseAllVideos();
        }
        // The row's play count goes up by one as soon as playback starts.
        assertEquals("播放：" + (plays + 1) + "次", ((TextView) row.findViewById(R.id.count)).getText().toString());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.tortano.action.PAUSE_MSG".equals(i.getAction())));
        ApiService api = RetrofitClient.getInstance().create(ApiService.class);
        // Polls the server through the API until the first media item's stored view count also
        // shows the extra play.
        waitFor(() -> api.getMedia(1, 1).blockingFirst().getD().getLists().get(0).getView_count() == plays + 1);
        row.findViewById(R.id.share).performClick();
        // The panel's third child is the entry whose share is recorded on the QQ platform, and the
        // shared URL must be the item's URL.
        sharePanel().getChildAt(2).performClick();
        assertEquals(item.getUrl(), ShareSDK.getPlatform(QQ.NAME).getLastShareParams().toMap().get("url"));
        row.findViewById(R.id.comment_layout).performClick();
        Intent comments = nextStarted(main);
        assertEquals(NewsDetailsActivity.class.getName(), comments.getComponent().getClassName());
        // The comment entry reuses the details screen with isComment set and the item's comment
        // URL.
        assertTrue(comments.getBooleanExtra("isComment", false));
        assertEquals(item.getComment_url(), comments.getStringExtra("url"));
    }

    private static View item(View list, int position) {
        // Returns the row view at the given adapter position. The list must already be laid out,
        // or findViewHolderForAdapterPosition gives null.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    static View text(View root, String text) {
        // Depth-first search for a TextView whose text equals the given string exactly. It returns
        // the first match in child order, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
