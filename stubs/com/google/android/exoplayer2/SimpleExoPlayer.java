// Stand-in for ExoPlayer (exoplayer 2.11 not served): a player over the platform's MediaPlayer. It plays the windows
// of its MediaSource one after another, reports its state changes, window changes and errors to its listeners, and
// hands PlayerMessages over when playback reaches their position.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    /**
     * Messages can arrive up to about 100 ms past their position because playback is polled at
     * this rate, while the library checks them from its playback loop.
     */
    private static final long TICK_MS = 100;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final List<PlayerMessage> messages = new ArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            deliverDueMessages();
            if (isPlaying()) handler.postDelayed(this, TICK_MS);
        }
    };
    private MediaSource source;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    private long startPositionMs;
    private float volume = 1f;
    private Surface surface;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Analytics listeners hear only state changes here, while the library reports many other
     * events to them.
     */
    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    /**
     * resetState is ignored here; in the library it also drops the timeline and manifest.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        source = mediaSource;
        if (resetPosition) {
            windowIndex = 0;
            startPositionMs = 0;
        }
        openWindow();
    }

    private List<MediaSource> windows() {
        return source == null ? Collections.<MediaSource>emptyList() : source.windows();
    }

    private void openWindow() {
        releaseMediaPlayer();
        List<MediaSource> windows = windows();
        if (windowIndex >= windows.size()) {
            setState(windows.isEmpty() ? STATE_IDLE : STATE_ENDED);
            return;
        }
        MediaSource window = windows.get(windowIndex);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        setState(STATE_BUFFERING);
        try {
            Map<String, String> headers = new HashMap<>();
            if (window.userAgent != null) headers.put("User-Agent", window.userAgent);
            player.setDataSource(context, window.uri, headers);
            player.setVolume(volume, volume);
            if (surface != null) player.setSurface(surface);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mediaPlayer) return;
                    prepared = true;
                    if (startPositionMs > 0) mp.seekTo((int) startPositionMs);
                    // The state stays READY through stalls in mid-playback because MediaPlayer's
                    // buffering info is not listened to, while the library goes back to BUFFERING.
                    setState(STATE_READY);
                    if (playWhenReady) start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != mediaPlayer) return;
                    deliverDueMessages();
                    if (windowIndex + 1 < windows().size()) {
                        windowIndex++;
                        startPositionMs = 0;
                        // Each window change passes through BUFFERING while the next MediaPlayer
                        // prepares, so playback is not gapless, while the library moves between
                        // windows without leaving READY.
                        openWindow();
                        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
                    } else {
                        handler.removeCallbacks(tick);
                        setState(STATE_ENDED);
                        for (EventListener l : listeners) l.onIsPlayingChanged(false);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mediaPlayer) fail(new ExoPlaybackException(new IllegalStateException("MediaPlayer error " + what + "/" + extra)));
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(e));
        }
    }

    void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        setState(STATE_IDLE);
        for (EventListener l : listeners) l.onPlayerError(error);
    }

    private void start() {
        mediaPlayer.start();
        for (EventListener l : listeners) l.onIsPlayingChanged(true);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, newState);
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(SystemClock.elapsedRealtime());
        for (AnalyticsListener l : analyticsListeners) l.onPlayerStateChanged(time, playWhenReady, newState);
    }

    public int getPlaybackState() {
        return state;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (prepared && playWhenReady) {
            start();
        } else if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            for (EventListener l : listeners) l.onIsPlayingChanged(false);
        }
        for (EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * An index past the last window ends playback here, while the library throws
     * IllegalSeekPositionException.
     */
    public void seekTo(int windowIndex, long positionMs) {
        long position = Math.max(0, positionMs);
        if (windowIndex != this.windowIndex || state == STATE_ENDED) {
            this.windowIndex = windowIndex;
            startPositionMs = position;
            openWindow();
        } else if (prepared) {
            mediaPlayer.seekTo((int) position);
        } else {
            startPositionMs = position;
        }
        for (EventListener l : listeners) l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : startPositionMs;
    }

    public long getDuration() {
        // A stream with no known length gives MediaPlayer's -1 here, where the library gives
        // TIME_UNSET.
        return prepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return new PlayerMessage(this, target);
    }

    void schedule(PlayerMessage message) {
        messages.add(message);
        deliverDueMessages();
    }

    private void deliverDueMessages() {
        if (!prepared) return;
        long position = getCurrentPosition();
        boolean completed = !mediaPlayer.isPlaying() && position >= mediaPlayer.getDuration();
        for (Iterator<PlayerMessage> it = messages.iterator(); it.hasNext(); ) {
            PlayerMessage message = it.next();
            if (message.windowIndex == windowIndex && (position >= message.positionMs || completed)) {
                it.remove();
                message.deliver();
            } else if (message.windowIndex < windowIndex) {
                it.remove();
            }
        }
    }

    /** Shows the video on this view. */
    public void setVideoTextureView(TextureView textureView) {
        if (textureView.isAvailable()) {
            setSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                setSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /** Detaches the video from the view it was shown on. */
    public void clearVideoSurface() {
        setSurface(null);
    }

    /** Detaches any auxiliary audio effect (id 0 detaches). */
    public void clearAuxEffectInfo() {
        if (mediaPlayer != null) mediaPlayer.attachAuxEffect(0);
    }

    private void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) mediaPlayer.setSurface(surface);
    }

    public void stop() {
        releaseMediaPlayer();
        messages.clear();
        setState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        messages.clear();
        listeners.clear();
        analyticsListeners.clear();
        state = STATE_IDLE;
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(tick);
        prepared = false;
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
    }
}
