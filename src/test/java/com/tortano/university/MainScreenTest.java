/*
 * Exercises the main screen: its bottom tabs and two-step back exit, the audio bar that mirrors
 * playback broadcasts, the home fragment's five tabs and the server banner. main() sets up a fresh
 * activity per test, and click() here returns the action of the last broadcast sent so each
 * button's command can be checked.
 */
package com.tortano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.tortano.university.bean.BannerBean;
import com.tortano.university.fragment.HomeFragment;
import com.tortano.university.service.ApiService;
import com.tortano.university.ui.MainActivity;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.RetrofitClient;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void fourTabsSwitchPagesAndBackTwiceLeaves() {
        MainActivity main = main();
        ViewPager pages = main.findViewById(R.id.vp);
        // Tabs are clicked in the order video, media, self, home, which select pages 1, 2, 3 and
        // back to 0, as (i + 1) % 4.
        int[] tabs = {R.id.video, R.id.media, R.id.self, R.id.home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(R.id.rg_btn).findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 4, pages.getCurrentItem());
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tv)).getText().toString());
        SecurityManager old = System.getSecurityManager();
        final int[] exit = {-1};
        // checkPermission is overridden to allow everything, including restoring the old manager
        // in the finally block.
        System.setSecurityManager(new SecurityManager() { // stops System.exit so that the test JVM lives on
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // The second back press finishes the activity and calls System.exit(0), which the
            // manager turns into a SecurityException.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
        assertEquals(0, exit[0]);
    }

    /** Clicks the view, lets the broadcasts arrive and gives the action of the last one sent. */
    private static String click(View view) {
        // Idling delivers the broadcasts the click sent; if none was ever sent, reading the last
        // one throws.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void audioBarFollowsPlayBroadcastsAndItsButtonsSendThem() {
        MainActivity main = main();
        View bar = main.findViewById(R.id.audio_layout);
        ImageView play = bar.findViewById(R.id.play);
        // The bar stays hidden until a play broadcast arrives.
        assertEquals(View.GONE, bar.getVisibility());
        // PLAY_MSG shows the bar with its title and the pause icon.
        main.sendBroadcast(new Intent("com.tortano.action.PLAY_MSG").putExtra("title", "晨读"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晨读", visibleTexts(bar).get(0));
        assertEquals(R.drawable.icon_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The play button toggles: pause sends PAUSE_MSG and shows the play icon, and the next
        // click sends CONTINUE_MSG.
        assertEquals("com.tortano.action.PAUSE_MSG", click(play));
        assertEquals(R.drawable.icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("com.tortano.action.CONTINUE_MSG", click(play));
        assertEquals(R.drawable.icon_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Close sends STOP_MSG and hides the bar again.
        assertEquals("com.tortano.action.STOP_MSG", click(bar.findViewById(R.id.close)));
        assertEquals(View.GONE, bar.getVisibility());
    }
    @Test
    public void homeHasFiveTabsThatSwitchItsPages() {
        MainActivity main = main();
        View home = null;
        // The last HomeFragment among the activity's fragments supplies the view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HomeFragment ? f.getView() : home;
        }
        XTabLayout tab = home.findViewById(R.id.tab);
        ViewPager pages = home.findViewById(R.id.vp);
        String[] titles = new String[tab.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            // Titles are read from each tab's custom view, not the tab text.
            titles[i] = ((TextView) tab.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString();
        }
        assertEquals(Arrays.asList("师大头条", "师大掠影", "思想汇", "star微报", "为你读师"), Arrays.asList(titles));
        ((View) tab.getTabAt(3).view).performClick();
        assertEquals(3, pages.getCurrentItem());
    }

    @Test
    public void bannerShowsServerBannersAndOpensOne() {
        // Fetched first so the banner contents can be checked against what the server returns.
        List<BannerBean> served = RetrofitClient.getInstance().create(ApiService.class).getBanners().blockingFirst().getD();
        MainActivity main = main();
        final XBanner banner = main.findViewById(R.id.banner);
        // The banner becomes visible only once its data has loaded.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 480, 240);
        int shown = (pager.getCurrentItem() + 1) % served.size(); // a swipe on to the next banner
        pager.setCurrentItem(shown, false);
        // The pager shows exactly one page per served banner.
        assertEquals(served.size(), pager.getAdapter().getCount());
        assertTrue(visibleTexts(banner).contains(served.get(shown).getTitle()));
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen, so
            // only it is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent details = nextStarted(main);
        assertEquals(NewsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The banner opens the details screen with its own url.
        assertEquals(served.get(shown).getUrl(), details.getStringExtra("url"));
    }
}
