// Stand-in for ExoPlayer (exoplayer 2.11 not served): a message the player hands to its target when playback of the
// window that was playing when it was sent reaches the message's position.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

public class PlayerMessage {
    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    private final SimpleExoPlayer player;
    private final Target target;
    /**
     * Main looper by default, while the library defaults to its playback thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    long positionMs;
    int windowIndex;

    PlayerMessage(SimpleExoPlayer player, Target target) {
        this.player = player;
        this.target = target;
    }

    public PlayerMessage setPosition(long positionMs) {
        this.positionMs = positionMs;
        return this;
    }

    public PlayerMessage setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public PlayerMessage send() {
        windowIndex = player.getCurrentWindowIndex();
        player.schedule(this);
        return this;
    }

    void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Always type 0 and a null payload, unlike the library's set type and payload.
                    target.handleMessage(0, null);
                } catch (ExoPlaybackException e) {
                    player.fail(e);
                }
            }
        });
    }
}
