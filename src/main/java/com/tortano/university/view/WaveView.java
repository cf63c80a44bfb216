package com.tortano.university.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.tortano.university.R;

/**
 * Overlapped animation view
 */
public class WaveView extends View {

    /**
     * paint object
     */
    private Paint wavePaint;

    /** width of the view */
    private int viewWidth = 0;
    /** height of the view */
    private int viewHeight = 0;

    /** the start y position of the waves */
    private int waveBaseline = 10;

    /** the amplitude of the wave */
    private int waveAmplitude = 50;

    /** single wave width */
    private int waveWidth;

    /** the wave on the translation offset */
    private float offsetWave = 0;
    /** low wave */
    private float offsetWaveLow = 0;
    /** white wave offset */
    private float offsetWaveWhite = 0;

    /**
     * animation object
     */
    ValueAnimator waveAnimator;

    /**
     * @param context  上下文
     */
    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    /**
     * the waves of y
     *
     * @param index the position of the wave
     * @return the y coordinate of the next control point
     */
    private int controlY(int index) {
        // Even indexes put the control point below the baseline and odd ones above it, since y
        // grows downward; both are lifted 10 px. With baseline 450 and amplitude 50, even gives
        // 490 and odd gives 390.
        return index % 2 == 0 ? waveBaseline + waveAmplitude - 10 : waveBaseline - waveAmplitude - 10;
    }

    private int waveY(int index) {
        // This uses the opposite parity from controlY, so the low wave rises where the upper wave
        // dips.
        return index % 2 != 0 ? waveBaseline + waveAmplitude : waveBaseline - waveAmplitude;
    }

    /**
     * initialization of painting object
     * 初始化画笔
     */
    private void initPaint() {
        wavePaint = new Paint();
        wavePaint.setColor(Color.RED);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
    }

    private int whiteControlY(int index) {
        // This uses the same parity as waveY but sits 30 px lower, matching the white path's
        // baseline of waveBaseline + 30.
        return index % 2 != 0 ? waveBaseline + waveAmplitude + 30 : waveBaseline - waveAmplitude + 30;
    }

    /**
     * Creates the endless animator that shifts the waves and starts it, in place of the one before
     */
    private void initAnimator() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        waveAnimator = ValueAnimator.ofFloat(0, 1);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float fraction = (float) animation.getAnimatedValue();
                // Each offset equals two segment widths of its own path at fraction 1: upper 4/3·w
                // = 2·(2/3·w), low 2·w = 2·w, white 3·w = 2·(3/2·w). The shape at fraction 1
                // therefore matches fraction 0, and each repeat joins without a jump.
                offsetWave = (4 * fraction * waveWidth) / 3;
                offsetWaveLow = 2 * fraction * waveWidth;
                offsetWaveWhite = fraction * waveWidth * 3;
                // This requests a redraw, and onDraw rebuilds all three paths from the new
                // offsets.
                postInvalidate();
            }
        });
        waveAnimator.setDuration(5000L);
        // -1 is ValueAnimator.INFINITE, so the waves loop until the animator is cancelled.
        waveAnimator.setRepeatCount(-1);

        startAnimation();
    }

    /**
     *  draw the waves
     * @return the path of the upper wave
     */
    private Path getPath() {
        // This local shadows the field. Integer division truncates, so 1000 becomes 666.
        int waveWidth = this.waveWidth*2/3;

        Path path = new Path();
        // The path starts four segments left of 0 and ends at 2·segment + offset. The fill covers
        // the full width for any offset from 0 to two segments.
        path.moveTo(-waveWidth * 4 , waveBaseline);

        for (int i = -3; i < 2; i++) {
            int startX = i * waveWidth;
            float controlX = startX + waveWidth / 2 + offsetWave;
            float endX = startX + waveWidth + offsetWave;
            path.quadTo(controlX, controlY(i), endX, waveBaseline);
        }
        // The path drops to the bottom corners, so the filled area is everything beneath the wave
        // line.
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(0, viewHeight);
        path.close();

        return path;

    }

    private Path getPathLow(){

        int waveWidth = this.waveWidth;

        Path path = new Path();
        path.moveTo(-waveWidth * 4, waveBaseline);

        for (int i = -3; i < 2; i++) {
            int startX = i * waveWidth;
            float controlX = startX + waveWidth / 2 + offsetWaveLow;
            float endX = startX + waveWidth + offsetWaveLow;
            path.quadTo(controlX, waveY(i),endX, waveBaseline);

        }
        path.lineTo(viewWidth,viewHeight);
        path.lineTo(0,viewHeight);
        path.close();

        return path;

    }
    private Path getWhitePath() {
        int waveWidth = this.waveWidth*3/2;
        Path path = new Path();
        path.moveTo(-waveWidth * 4 , waveBaseline+30);

        for(int i=-3; i<2; i++) {
            int startX = i * waveWidth;
            float controlX = startX + waveWidth /2+ offsetWaveWhite;
            float endX = startX + waveWidth + offsetWaveWhite;
            path.quadTo(controlX, whiteControlY(i), endX, waveBaseline + 30);//Control Point

        }

        path.lineTo(viewWidth,viewHeight);
        path.lineTo(0,viewHeight);
        path.close();

        return path;

    }

    /**
     *
     * Start the animation of overlapping waves if it exists and is not already running
     *
     */
    public void startAnimation() {
        if (waveAnimator == null) {
            return;
        }
        if (!waveAnimator.isRunning()) {
            waveAnimator.start();
        }
    }

    /**
     * The waves move while the view is in a window, and stop when it leaves it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    /**
     * Rendering waves
     * @param canvas canvas for painting the wave
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paths are drawn upper, low, white. Each later fill paints over the earlier ones, so
        // reordering changes which wave shows in front.
        wavePaint.setColor(getResources().getColor(R.color.wave_view_color));
        canvas.drawPath(getPath(), wavePaint);
        wavePaint.setColor(getResources().getColor(R.color.wave_view_colors));
        canvas.drawPath(getPathLow(), wavePaint);
        wavePaint.setColor(getResources().getColor(R.color.wave_view_background_color));
        canvas.drawPath(getWhitePath(), wavePaint);
    }

    /**
     * take the measured width and height of the view
     * @param changed  if there is a change in width or height
     * @param left     the correct position of the left border of the control
     * @param top      the correct position on the top of the control
     * @param right    the correct position of the right border of the control
     * @param bottom   the correct position on the bottom of the control
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        waveWidth = viewWidth;
        // The baseline sits 50 px above the bottom. With amplitude 50, the control points span
        // from the bottom edge to 100 px above it.
        waveBaseline = viewHeight - 50;

        // The animator starts here rather than in the constructor because waveWidth and
        // waveBaseline are only known after layout. onLayout can run more than once, and each run
        // replaces the animator.
        initAnimator();

    }

}
