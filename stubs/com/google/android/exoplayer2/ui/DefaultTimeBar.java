// Stand-in for ExoPlayer's UI (exoplayer-ui 2.11 not served): draws the played part of the media as a bar and turns a
// touch on it into a scrub to that position; the PlayerView it sits in keeps its position and duration current.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultTimeBar extends View implements TimeBar {
    private final List<OnScrubListener> listeners = new CopyOnWriteArrayList<>();
    private final Paint trackPaint = new Paint();
    private final Paint playedPaint = new Paint();
    private long position;
    private long duration;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colors are fixed here, while ExoPlayer's bar reads its colors and sizes from the layout
        // attributes.
        trackPaint.setColor(0x33FFFFFF);
        playedPaint.setColor(Color.WHITE);
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    private long positionAt(float x) {
        float fraction = getWidth() == 0 ? 0 : Math.max(0, Math.min(1, x / getWidth()));
        return (long) (fraction * Math.max(0, duration));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0) return false;
        long at = positionAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (OnScrubListener l : listeners) l.onScrubStart(this, at);
                break;
            case MotionEvent.ACTION_MOVE:
                for (OnScrubListener l : listeners) l.onScrubMove(this, at);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                for (OnScrubListener l : listeners) l.onScrubStop(this, at, canceled);
                break;
            default:
                return true;
        }
        setPosition(at);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a 4-pixel track and the played part, without the buffered part or the
        // scrubber handle that ExoPlayer draws.
        float top = getHeight() / 2f - 2, bottom = getHeight() / 2f + 2;
        canvas.drawRect(0, top, getWidth(), bottom, trackPaint);
        float played = duration <= 0 ? 0 : getWidth() * Math.min(1f, (float) position / duration);
        canvas.drawRect(0, top, played, bottom, playedPaint);
    }
}
