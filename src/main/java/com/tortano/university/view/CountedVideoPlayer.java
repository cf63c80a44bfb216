/*
 * Runs a callback stored in the view's tag just before each playback start, then starts as usual.
 */
package com.tortano.university.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The video row's player: every start of play, however it was started (start button, thumbnail or
 * the mobile-data dialog), first runs the play handler that VideoAdapter left in its tag.
 */
public class CountedVideoPlayer extends JZVideoPlayerStandard {

    public CountedVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startVideo() {
        // A tag that is not a Runnable, or no tag at all, is skipped, and play starts normally.
        if (getTag() instanceof Runnable) {
            ((Runnable) getTag()).run();
        }
        super.startVideo();
    }
}
