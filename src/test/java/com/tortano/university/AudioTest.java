/*
 * Drives the audio tab of the main screen, the player activity and the playback service under
 * Robolectric, checking them against the audio lists that list() fetches from the same API the app
 * calls. Commands reach the service as broadcasts whose actions start with A, and send() idles the
 * main looper so receivers have run before any assertion. service() registers durations for each
 * item's source with ShadowMediaPlayer before the service is created, which is what makes the
 * expected "03:20" and "01:40" labels hold. Asynchronous loads and play counts are awaited with
 * waitFor rather than a fixed idle.
 */
package com.tortano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.tortano.university.adapter.AudioAdapter;
import com.tortano.university.bean.AudioBean.ListsBean;
import com.tortano.university.fragment.KikunamiFragment;
import com.tortano.university.service.ApiService;
import com.tortano.university.service.AudioService;
import com.tortano.university.ui.AudioActivity;
import com.tortano.university.ui.MainActivity;
import com.tortano.university.ui.NewsDetailsActivity;
import com.tortano.university.utils.RetrofitClient;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The audio tab, the player screen and the playback service. */
public class AudioTest extends AppTestBase {
    /**
     * Shared prefix of every broadcast action the service and screens exchange; tests append the
     * command name, as in A + "PLAY_MSG".
     */
    private static final String A = "com.tortano.action.";

    @Test
    public void audioTabSwitchesCategoryOpensPlayerMarksPlayingAndCountsPlays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KikunamiFragment tab = null;
        for (Fragment home : main.getSupportFragmentManager().getFragments())
            for (Fragment f : home.getChildFragmentManager().getFragments())
                if (f instanceof KikunamiFragment) tab = (KikunamiFragment) f;
        RecyclerView categories = tab.rootView.findViewById(R.id.recycler), items = tab.rootView.findViewById(R.id.recycler_bottom);
        // The bottom list gets its adapter only after the first category's data arrives, so the
        // test polls instead of idling once.
        waitFor(() -> items.getAdapter() != null);
        // Merely setting up the main screen must have started AudioService, seen as the next
        // started service.
        assertEquals(AudioService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(6, categories.getAdapter().getItemCount());
        RecyclerView.Adapter first = items.getAdapter();
        click(row(items, 2)); // the third row of the first category plays, then a shorter list shows
        // Consumes the player intent from the previous click so that the nextStarted call below
        // sees only the intent of the second click.
        nextStarted(main);
        click(row(categories, 2));
        // Identity check: choosing another category installs a new adapter, so the test waits
        // until the first one is replaced.
        waitFor(() -> items.getAdapter() != first);
        // Category position 2 must show the server's type 3 list; rows are compared by title
        // against that list.
        List<ListsBean> shown = ((AudioAdapter) items.getAdapter()).getData(), served = list(3);
        assertEquals(served.get(1).getTitle(), shown.get(1).getTitle());
        // The play count appears inside a fixed phrase, so a count of 12 shows as "播放：12次".
        assertTrue(visibleTexts(row(items, 1)).contains("播放：" + served.get(1).getView_count() + "次"));

        click(row(items, 1));
        Intent open = nextStarted(main);
        assertEquals(AudioActivity.class.getName(), open.getComponent().getClassName());
        // "pos" is the adapter position clicked, and "data" is the JSON of the whole list, checked
        // here only for the clicked item's source.
        assertEquals(1, open.getIntExtra("pos", -1));
        assertTrue(open.getStringExtra("data").contains(served.get(1).getSource()));
        assertTrue(shown.get(1).isPlay() && !shown.get(0).isPlay());
        // The click also records a play on the server, which lands asynchronously; for a served
        // count of 12 the test waits until a fresh fetch returns 13.
        waitFor(() -> list(3).get(1).getView_count() == served.get(1).getView_count() + 1);
        // CHANGE_PLAY carries the new position, moves the playing mark from row 1 to row 0 and
        // counts a play for row 0 as well.
        send(new Intent(A + "CHANGE_PLAY").putExtra("pos", 0));
        assertTrue(shown.get(0).isPlay() && !shown.get(1).isPlay());
        waitFor(() -> list(3).get(0).getView_count() == served.get(0).getView_count() + 1);
        send(new Intent(A + "STOP_MSG"));
        assertFalse(shown.get(0).isPlay());
    }

    @Test
    public void playerPlaysPausesSkipsSeeksSharesAndOpensComments() {
        List<ListsBean> list = list(1);
        // The service is created first so its player's media info exists before the activity asks
        // it to play.
        AudioService service = service(list);
        Intent intent = new Intent(app(), AudioActivity.class).putExtra("pos", 0).putExtra("data", new Gson().toJson(list));
        AudioActivity player = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        TextView total = player.findViewById(R.id.total_time), title = player.findViewById(R.id.audio_title);
        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        // The first item was registered at 200000 ms, which formats as 3 minutes 20 seconds.
        waitFor(() -> "03:20".equals(total.getText().toString()));
        assertEquals(list.get(0).getTitle(), title.getText().toString());
        assertTrue(service.player.isPlaying());
        // The play button toggles, so one click pauses the track the activity started.
        click(player.findViewById(R.id.play));
        assertFalse(service.player.isPlaying());
        int position = service.player.getCurrentPosition();
        // Advancing main-looper time by 1.1 s lets delayed UI updates run; while paused, the clock
        // text and seek bar must both equal the frozen position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(player.formatTime(position), ((TextView) player.findViewById(R.id.current_time)).getText().toString());
        assertEquals(position, seekBar.getProgress());
        click(player.findViewById(R.id.play));
        assertTrue(service.player.isPlaying());

        // Buffering is reported in percent and mapped onto a seek bar measured in milliseconds:
        // 50% of 200000 gives a secondary progress of 100000.
        service.onBufferingUpdate(service.player, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100000, seekBar.getSecondaryProgress());
        seekBar.setProgress(90000);
        // The listener is called by hand with fromUser true so the change counts as a user seek;
        // 90000 lies inside the 100000 ms buffered, so it is accepted.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 90000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.player.getCurrentPosition() >= 90000);

        // Next moves to item 1, registered at 200000 / 2 = 100000 ms, hence "01:40"; last comes
        // back to item 0 and "03:20".
        click(player.findViewById(R.id.next));
        assertEquals(list.get(1).getTitle(), title.getText().toString());
        waitFor(() -> "01:40".equals(total.getText().toString()));
        click(player.findViewById(R.id.last));
        assertEquals(list.get(0).getTitle(), title.getText().toString());
        waitFor(() -> "03:20".equals(total.getText().toString()));

        click(player.findViewById(R.id.menu));
        ViewGroup panel = sharePanel();
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ"), visibleTexts(panel));
        // Child 2 is the third entry, QQ; choosing it finishes the panel's activity and shares the
        // item's url.
        click(panel.getChildAt(2));
        assertTrue(((android.app.Activity) panel.getContext()).isFinishing());
        assertEquals(list.get(0).getUrl(), ShareSDK.getPlatform(QQ.NAME).getLastShareParams().toMap().get("url"));
        // The comment area opens the details screen in comment mode with the item's comment_url.
        click(player.findViewById(R.id.comment_layout));
        Intent comments = nextStarted(player);
        assertEquals(NewsDetailsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(list.get(0).getComment_url(), comments.getStringExtra("url"));
        assertTrue(comments.getBooleanExtra("isComment", false));
    }

    @Test
    public void formatTimeGivesMinutesAndSeconds() {
        // The activity is built but never set up, since formatTime needs no lifecycle state.
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class).get();
        // Milliseconds are cut to whole seconds: 125000 is 125 s, shown as "02:05"; 999 drops to 0
        // s; 6000000 gives 100 minutes, so minutes can exceed two digits; a negative input also
        // yields "00:00".
        assertEquals("02:05", activity.formatTime(125000));
        assertEquals("00:09", activity.formatTime(9000));
        assertEquals("00:00", activity.formatTime(999));
        assertEquals("100:00", activity.formatTime(6000000));
        assertEquals("00:00", activity.formatTime(-1));
    }

    @Test
    public void serviceSeeksOnlyInsideBufferAndFollowsCommands() {
        List<ListsBean> list = list(2);
        AudioService service = service(list);
        // Reused below both to start playback and to resume it with the same url.
        Intent play = new Intent(A + "PLAY_MSG").putExtra("url", list.get(0).getSource());
        send(play);
        assertTrue(service.player.isPlaying());
        service.onBufferingUpdate(service.player, 40);
        // 40% of 200000 ms: 80000 is the furthest seek allowed; 0 is ignored
        for (int refused : new int[]{90000, 0}) {
            send(new Intent(A + "PROGRESS_CHANGE").putExtra("progress", refused));
            // A refused seek leaves the player near the start, under one second in.
            assertTrue(service.player.getCurrentPosition() < 1000);
        }
        // The limit is inclusive: exactly 80000 ms, 40% of 200000, is accepted.
        send(new Intent(A + "PROGRESS_CHANGE").putExtra("progress", 80000));
        assertEquals(80000, service.player.getCurrentPosition());

        send(new Intent(A + "PAUSE_MSG"));
        assertFalse(service.player.isPlaying());
        // Old broadcasts are cleared so the duration check below can only match one sent while
        // resuming.
        shadowOf(app()).clearBroadcastIntents();
        // PLAY_MSG with the url already loaded resumes at 80000 instead of restarting, and
        // announces the 200000 ms duration.
        send(play);
        assertTrue(service.player.isPlaying());
        assertEquals(80000, service.player.getCurrentPosition());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> (A + "NET_MUSIC_DURATION")
                .equals(i.getAction()) && i.getIntExtra("duration", -1) == 200000));

        send(new Intent(A + "STOP_MSG"));
        // After STOP_MSG, CONTINUE_MSG has nothing to resume, so the player stays idle and the
        // next PLAY_MSG starts again from zero.
        send(new Intent(A + "CONTINUE_MSG"));
        assertFalse(service.player.isPlaying());
        send(play);
        assertTrue(service.player.isPlaying() && service.player.getCurrentPosition() < 1000);
        // A null intent makes the service stop itself.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** A created playback service; the MediaPlayer shadow knows the stand-in's audio urls. */
    private static AudioService service(List<ListsBean> list) {
        // Durations fall with the index: item 0 gets 200000 ms, item 1 gets 100000, item 2 gets
        // 66666.
        for (int i = 0; i < list.size(); i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list.get(i).getSource()),
                    new ShadowMediaPlayer.MediaInfo(200000 / (i + 1), 0));
        }
        return Robolectric.buildService(AudioService.class).create().get();
    }

    private static List<ListsBean> list(int type) {
        // Fetches page 1 of the given audio type synchronously through the app's own Retrofit
        // client.
        return RetrofitClient.getInstance().create(ApiService.class).getAudios(type, 1).blockingFirst().getD().getLists();
    }

    private static void send(Intent intent) {
        // Idling after the send delivers the broadcast to registered receivers before the caller
        // asserts.
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Asserting the performClick result checks that a click listener was attached, not only
        // that the view exists.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView recycler, int position) {
        // A fixed 1080 by 1920 layout makes the recycler bind its rows; a position outside that
        // area has no holder and would fail here.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
