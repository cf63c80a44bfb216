/*
 * Wires AudioActivity's annotated fields and click handler to the inflated layout. The constructor
 * looks up each view by id, stores it in the matching activity field and, for the six clickable
 * ids, installs a debouncing listener that forwards to onViewClicked. unbind undoes this once: it
 * nulls the activity's view fields and removes every listener, so the views no longer refer to the
 * activity.
 */
package com.tortano.university.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortano.university.R;

public class AudioActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears it; a null target marks the bindings as released.
     */
    private AudioActivity target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners; back, menu and
     * comment_layout have no activity field.
     */
    private View playView;
    private View lastView;
    private View nextView;
    private View backView;
    private View menuView;
    private View commentView;

    public AudioActivity_ViewBinding(final AudioActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or its view is of another
        // type, so the layout and the fields must match.
        target.titles = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titles'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
        target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
        // Views that are both a field and a click target are looked up once, cast, kept for unbind
        // and given a listener.
        View playView = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'onViewClicked'");
        target.play = Utils.castView(playView, R.id.play, "field 'play'", ImageView.class);
        this.playView = playView;
        // The debouncing listener ignores repeated clicks that come before it re-enables itself,
        // so a rapid double tap calls onViewClicked only once.
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View lastView = Utils.findRequiredView(source, R.id.last, "field 'last' and method 'onViewClicked'");
        target.last = Utils.castView(lastView, R.id.last, "field 'last'", ImageView.class);
        this.lastView = lastView;
        lastView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View nextView = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(nextView, R.id.next, "field 'next'", ImageView.class);
        this.nextView = nextView;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // back, menu and comment_layout are click targets only, so no activity field is set for
        // them.
        View backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View menuView = Utils.findRequiredView(source, R.id.menu, "method 'onViewClicked'");
        this.menuView = menuView;
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View commentView = Utils.findRequiredView(source, R.id.comment_layout, "method 'onViewClicked'");
        this.commentView = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AudioActivity target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields in the activity throws NullPointerException.
        target.titles = null;
        target.image = null;
        target.bgImage = null;
        target.audioTitle = null;
        target.count = null;
        target.date = null;
        target.currentTime = null;
        target.seekBar = null;
        target.totalTime = null;
        target.play = null;
        target.last = null;
        target.next = null;

        // Each listener holds the target, so removing it breaks the link from the view to the
        // activity.
        playView.setOnClickListener(null);
        playView = null;
        lastView.setOnClickListener(null);
        lastView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
