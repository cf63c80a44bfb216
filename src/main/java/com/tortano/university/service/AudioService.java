/*
 * A single MediaPlayer created in onCreate is shared by the command receiver, the player callbacks
 * and a Handler. The receiver and Handler run on the main thread, so the url, paused,
 * bufferPercent and duration fields are only touched there. Handler message 0 polls the position
 * once a second, 1 broadcasts the duration and 2 broadcasts the buffer percent. The receiver
 * registered in onCreate must be unregistered in onDestroy.
 */
package com.tortano.university.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

/**
 * Plays one network stream at a time, driven by com.tortano.action.* broadcasts. It reports
 * duration, position and buffer percent back by broadcast. onBind returns null, so it can only be
 * started, not bound.
 */
public class AudioService extends Service implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Set to null in onDestroy, which also ends the position polling loop because message 0 checks
     * for null.
     */
    public MediaPlayer player;
    PlayerServiceReceiver playerReceiver;
    private String url;
    /**
     * Buffered share of the stream, 0 to 100, from onBufferingUpdate. It caps how far a seek may
     * go.
     */
    private int bufferPercent;
    private int startPosition;
    /**
     * Positions and duration are in milliseconds as reported by MediaPlayer.
     */
    private int currentPosition;
    private int duration;
    /**
     * True only between pausePlayback and resumePlayback, so resume does nothing unless a pause
     * came first.
     */
    private boolean paused;

    public AudioService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If creation fails partway, player or playerReceiver may stay null, which is why
        // onDestroy checks each one.
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            playerReceiver = new PlayerServiceReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tortano.action.PLAY_MSG");
            filter.addAction("com.tortano.action.PROGRESS_CHANGE");
            filter.addAction("com.tortano.action.PLAYING_MSG");
            filter.addAction("com.tortano.action.PAUSE_MSG");
            filter.addAction("com.tortano.action.STOP_MSG");
            filter.addAction("com.tortano.action.CONTINUE_MSG");
            // On Android 13 and later, RECEIVER_NOT_EXPORTED means only broadcasts from this app
            // reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(playerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(playerReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Released and nulled so that later Handler messages find no player.
            player.stop();
            player.release();
            player = null;
        }

        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Playback begins as soon as the async prepare completes, and the duration is then sent
        // without the pos extra.
        mediaPlayer.start();

        Intent intent = new Intent();
        intent.setAction("com.tortano.action.NET_MUSIC_DURATION");
        duration = mediaPlayer.getDuration();
        intent.putExtra("duration", duration);
        Log.v("duran", duration + "");
        sendBroadcast(intent);


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service with no command, so it stops
        // itself.
        if (intent == null) {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

        this.bufferPercent = percent;
        // Routes the broadcast through the Handler rather than sending it from the callback.
        handler.sendEmptyMessage(2);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            if (msg.what == 0 && player != null) {
                //歌曲当前位置
                currentPosition = player.getCurrentPosition();

                Intent intent = new Intent();

                intent.setAction("com.tortano.action.NET_MUSIC_CURRENT");

                intent.putExtra("currentTime", currentPosition);

                sendBroadcast(intent);

                // Each message 0 reposts itself, so one send starts a repeating chain that runs
                // while player is non-null.
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            //初始化播放进度条，获取总时间，通知Activity
            if (msg.what == 1) {
                duration = player.getDuration();

                // Nothing is sent until the player reports a positive duration. onPrepared sends
                // it again once preparation finishes.
                if (duration > 0) {
                    Intent intent = new Intent();
                    intent.setAction("com.tortano.action.NET_MUSIC_DURATION");
                    intent.putExtra("pos", startPosition);
                    Log.v("DUA", duration + "");
                    intent.putExtra("duration", duration);
                    sendBroadcast(intent);
                }
            }
            // 缓存进度
            if (msg.what == 2) {

                Intent intent = new Intent();

                intent.setAction("com.tortano.action.NET_MUSIC_PERCENT");

                intent.putExtra("percent", bufferPercent);

                sendBroadcast(intent);

            }
        }
    };

    private void prepareSource() {
        try {

            // reset returns the player to the idle state so a new data source can be set after a
            // previous stream.
            player.reset();
            // 设置资源
            player.setDataSource(url);
            // 异步
            player.prepareAsync();
            player.setOnPreparedListener(this);
            // Polling and the duration request start right away, before preparation has finished.
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PlayerServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {

                case "com.tortano.action.PLAY_MSG":
                    String thisUrl = intent.getStringExtra("url");
                    // For the url already loaded, playback resumes without reloading and the
                    // duration is rebroadcast so the caller can resync.
                    if (thisUrl.equals(url)) {
                        if (!player.isPlaying()) {
                            resumePlayback();
                        }
                        player.start();
                        Intent it = new Intent();
                        it.setAction("com.tortano.action.NET_MUSIC_DURATION");
                        duration = player.getDuration();
                        it.putExtra("duration", duration);
                        sendBroadcast(it);
                    } else {
                        url = thisUrl;
                        prepareSource();
                    }

                    break;
                case "com.tortano.action.PROGRESS_CHANGE"://当前时间被改变
                    currentPosition = intent.getIntExtra("progress", -1);


                    // A seek is allowed only inside the buffered part of the stream. For example,
                    // a duration of 200000 and bufferPercent of 50 give a limit of 100000, so
                    // 80000 seeks and 120000 is ignored. A missing extra gives -1 and is also
                    // ignored.
                    if (currentPosition > 0 && currentPosition <= bufferPercent * duration / 100) {
                        player.seekTo(currentPosition);
                        // Rebroadcasts the duration with pos so listeners can redraw the progress
                        // bar.
                        handler.sendEmptyMessage(1);
                    } else
                        return;

                    break;

                case "com.tortano.action.PLAYING_MSG":
                    // Starts another polling chain on top of any already running.
                    handler.sendEmptyMessage(0);
                    break;

                case "com.tortano.action.PAUSE_MSG":
                    pausePlayback();
                    break;
                case "com.tortano.action.STOP_MSG":
                    stopPlayback();
                    break;
                case "com.tortano.action.CONTINUE_MSG"://继续播放
                    // Only has an effect after PAUSE_MSG has set paused.
                    resumePlayback();

            }
        }

    }

    private void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    private void resumePlayback() {
        if (paused) {
            player.start();
            paused = false;
        }
    }

    private void stopPlayback() {
        if (player != null) {
            player.stop();
            // Clearing url makes the next PLAY_MSG, even for the same stream, go through
            // prepareSource again.
            url = "";
            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
