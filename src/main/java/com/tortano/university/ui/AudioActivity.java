/*
 * Plays a list of audio items through broadcasts: this screen never drives a media player itself.
 * It sends play, pause, continue, seek and change-track intents, and it listens for current-time,
 * duration and buffered-percent intents that come back. initView decodes the playlist from the
 * launching intent's JSON extra, starts the item at the given position and registers
 * PlayerReceiver, which keeps the seek bar and time labels in step. isReady gates the play,
 * previous and next buttons: a duration broadcast sets it true, and next and previous set it false
 * again. The cover image spins with an ObjectAnimator that pauses and resumes with playback.
 */
package com.tortano.university.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortano.university.R;
import com.tortano.university.base.BaseActivity;
import com.tortano.university.bean.AudioBean;
import com.tortano.university.utils.CircleCropTransformation;
import com.tortano.university.utils.ShareHelper;
import com.tortano.university.utils.ToastUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AudioActivity extends BaseActivity {

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.bg_image)
    ImageView bgImage;
    @BindView(R.id.audio_title)
    TextView audioTitle;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.last)
    ImageView last;
    @BindView(R.id.next)
    ImageView next;

    /**
     * Index into playlist of the item on screen; next and previous move it and keep it between 0
     * and size - 1.
     */
    private int position;
    private List<AudioBean.ListsBean> playlist;

    /**
     * Starts true because playItem begins playback at once; the play button flips it, and each
     * track change sets it back to true.
     */
    private boolean isPlaying = true;
    /**
     * True once the player has broadcast a duration for the current track; until then play, next
     * and previous only show a buffering toast.
     */
    private boolean isReady = false;

    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private PlayerReceiver receiver;
    /**
     * startRotation builds a new one for every track; the play button pauses and resumes it.
     */
    ObjectAnimator animator;

    /**
     * 开始旋转动画
     */
    private void startRotation() {
        // The previous track's rotation stops before the new one starts.
        if (animator != null) animator.cancel();
        //设置正在旋转的动画
        animator = ObjectAnimator.ofFloat(image, "rotation", 0, 360);
        //匀速旋转
        animator.setInterpolator(new LinearInterpolator());
        // One full turn every 10 seconds, repeated until it is cancelled or paused.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10000);
        animator.start();
    }

    /**
     * 格式化时间
     *
     * @param length 毫秒
     * @return mm:ss 格式的时间
     */
    public String formatTime(long length) {
        // Minutes are whole minutes. The remainder is the milliseconds within the minute,
        // left-padded with zeros to five digits so that the first two digits are the seconds.
        // Example: 65000 ms gives minutes 1 and remainder 5000, padded to 05000, so the result is
        // 01:05.
        String min_s = length / (1000 * 60) + "";
        String second = length % (1000 * 60) + "";
        // Minutes below 10 get one leading zero; 100 minutes or more print every digit.
        min_s = min_s.length() < 2 ? "0" + length / (1000 * 60) : length / (1000 * 60) + "";
        second = second.length() == 4 ? "0" + length % (1000 * 60)
                : second.length() == 3 ? "00" + length % (1000 * 60)
                : second.length() == 2 ? "000" + length % (1000 * 60)
                : second.length() == 1 ? "0000" + length % (1000 * 60)
                : length % (1000 * 60) + "";
        // Keeping the first two of the five padded digits drops the milliseconds. For -1, the
        // receiver's default for a missing extra, the remainder -1 pads to 000-1, so the result is
        // 00:00.
        second = second.trim().substring(0, 2);
        String time = min_s + ":" + second;
        return time;
    }

    /**
     * 播放某个音频
     *
     * @param position 列表中的位置
     */
    public void playItem(int position) {
        // position must lie inside the playlist; List.get throws otherwise.
        AudioBean.ListsBean item = playlist.get(position);
        audioTitle.setText(item.getTitle());
        count.setText("播放：" + item.getView_count() + "次");
        date.setText(item.getPublish_time());
        // The cover is loaded twice: circle-cropped for the spinning disc, and with the BlurTransformation
        // transformation for the background.
        Glide.with(getApplicationContext()).load(item.getCover()).centerCrop().transform(new BitmapTransformation[]{new CircleCropTransformation(getApplicationContext())}).into(image);
        // The third argument is the blur radius; Glide's shared bitmap pool supplies the bitmaps
        // for the blurred copy.
        Glide.with(getApplicationContext()).load(item.getCover()).fitCenter().bitmapTransform(new Transformation[]{new BlurTransformation(getApplicationContext(), Glide.get(getApplicationContext()).getBitmapPool(), 2)}).into(bgImage);

        //发送广播到播放器
        Intent playbackIntent = new Intent();
        // The player takes the stream address and the title from the extras; it reports playback
        // state later through PlayerReceiver.
        playbackIntent.setAction("com.tortano.action.PLAY_MSG");
        playbackIntent.putExtra("url", item.getSource());
        playbackIntent.putExtra("title", item.getTitle());
        sendBroadcast(playbackIntent);

        ToastUtils.show("正在缓冲请稍后...");

        // The spin starts with the request, before the player has reported that it is ready.
        startRotation();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    public void initView() {
        // The launching intent carries the start index as pos (default 0) and the playlist as a
        // JSON array string in data.
        position = getIntent().getIntExtra("pos", 0);
        playlist = new Gson().fromJson(getIntent().getStringExtra("data"), new TypeToken<List<AudioBean.ListsBean>>() {
        }.getType());
        // The first track starts here; isReady stays false until its duration broadcast arrives.
        playItem(position);

        receiver = new PlayerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tortano.action.NET_MUSIC_CURRENT");
        filter.addAction("com.tortano.action.NET_MUSIC_DURATION");
        filter.addAction("com.tortano.action.NET_MUSIC_PERCENT");
        // These three player actions drive the time labels, the seek bar and isReady.
        registerReceiver(receiver,filter);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are sent on. setProgress calls from PlayerReceiver also
                // fire this listener, with fromUser false, so they are not echoed back to the
                // player.
                if (fromUser) {
                    Intent changeProgress = new Intent();
                    changeProgress.setAction("com.tortano.action.PROGRESS_CHANGE");
                    // The value is in milliseconds because setMax is given the track duration.
                    changeProgress.putExtra("progress", seekBar.getProgress());
                    sendBroadcast(changeProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling ends the infinitely repeating spin when the screen is destroyed.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            image.clearAnimation();
        }
        // receiver is null only if initView never reached the point where it is created.
        if (receiver != null)
            unregisterReceiver(receiver);
    }


    @OnClick({R.id.back, R.id.comment_layout, R.id.menu, R.id.play, R.id.last, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.menu:
                // Shares the current item's url, title and cover, with an empty string as the
                // third argument.
                ShareHelper.share(getApplicationContext(), playlist.get(position).getUrl(), playlist.get(position).getTitle(), "", playlist.get(position).getCover());
                break;
            case R.id.next:
                if (isReady) {
                    // At the last item nothing changes. Otherwise the index moves on, the screen
                    // plays the new item, and CHANGE_PLAY tells the player the new index.
                    if (position == playlist.size() - 1) {
                        ToastUtils.show("已经是最后一个了");
                    } else {
                        position++;
                        playItem(position);
                        Intent changePlay = new Intent();
                        changePlay.setAction("com.tortano.action.CHANGE_PLAY");
                        changePlay.putExtra("pos", position);
                        sendBroadcast(changePlay);
                        // The controls lock again until the new track's duration broadcast
                        // arrives; the icon shows pause because the new track starts playing.
                        isReady = false;
                        isPlaying = true;
                        play.setImageResource(R.mipmap.pause);
                    }
                } else
                    ToastUtils.show("正在缓存请稍后...");
                break;
            case R.id.last:
                if (isReady) {
                    // Mirrors next, but stops at index 0.
                    if (position == 0) {
                        ToastUtils.show("已经是第一个了");
                    } else {
                        position--;
                        playItem(position);
                        Intent changePlay = new Intent();
                        changePlay.setAction("com.tortano.action.CHANGE_PLAY");
                        changePlay.putExtra("pos", position);
                        sendBroadcast(changePlay);
                        play.setImageResource(R.mipmap.pause);
                        isPlaying = true;
                        isReady = false;
                    }
                } else
                    ToastUtils.show("正在缓存请稍后...");
                break;
            case R.id.play:
                if (isReady) {
                    // animator already exists, because the first playItem in initView created it.
                    if (!isPlaying) {
                        Intent continuePlay = new Intent();
                        continuePlay.setAction("com.tortano.action.CONTINUE_MSG");
                        sendBroadcast(continuePlay);
                        animator.resume();
                        play.setImageResource(R.mipmap.pause);
                    } else {
                        Intent pausePlay = new Intent();
                        pausePlay.setAction("com.tortano.action.PAUSE_MSG");
                        sendBroadcast(pausePlay);
                        animator.pause();
                        play.setImageResource(R.mipmap.play);
                    }
                    // Flipped after the broadcast, so the next press sends the opposite message.
                    isPlaying = !isPlaying;
                } else
                    ToastUtils.show("正在缓存请稍后...");
                break;
            case R.id.comment_layout:
                // Opens the comment page for the current item, passing its id, title, cover,
                // comment url and isComment true.
                Intent intent = new Intent(getApplicationContext(), NewsDetailsActivity.class);
                intent.putExtra("title", "评论");
                intent.putExtra("id", playlist.get(position).getId());
                intent.putExtra("titles", playlist.get(position).getTitle());
                intent.putExtra("image", playlist.get(position).getCover());
                intent.putExtra("url", playlist.get(position).getComment_url());
                intent.putExtra("isComment", true);
                intent.putExtra("type", "audio ");
                startActivity(intent);

                break;
        }
    }

    /**
     * Runs on the main thread, so it can update views directly; as an inner class it reaches
     * formatTime and the seek bar.
     */
    public class PlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.tortano.action.NET_MUSIC_CURRENT")) {
                // Current position in milliseconds. A missing extra gives -1, which shows as
                // 00:00, and the seek bar clamps it to 0.
                long currentTimes = intent.getIntExtra("currentTime", -1);
                currentTime.setText(formatTime(currentTimes));
                seekBar.setProgress((int) currentTimes);
            } else if (action.equals("com.tortano.action.NET_MUSIC_DURATION")) {
                int duration = intent.getIntExtra("duration", -1);
                Log.v("dura", "" + duration);
                // A missing duration keeps the old max and label, yet still marks the track as
                // ready.
                if (duration != -1) {
                    seekBar.setMax(duration);
                    totalTime.setText(formatTime(duration));
                }
                isReady = true;
            } else if (action.equals("com.tortano.action.NET_MUSIC_PERCENT")) {
                int percent = intent.getIntExtra("percent", -1);
                // Scales the buffered percent to the millisecond range: 50 percent of a 200000 ms
                // max gives 100000.
                seekBar.setSecondaryProgress(percent * seekBar.getMax() / 100);
            }
        }
    }

}
