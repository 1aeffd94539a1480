// Stand-in for ExoPlayer's UI (exoplayer-ui 2.11 not served): shows the player's video on a TextureView under the
// views laid out inside it, and keeps any DefaultTimeBar among them at the player's position.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private static final long PROGRESS_UPDATE_MS = 500;
    private final TextureView textureView;
    private Player player;
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (player instanceof SimpleExoPlayer) {
                SimpleExoPlayer simple = (SimpleExoPlayer) player;
                updateTimeBars(PlayerView.this, simple.getCurrentPosition(), simple.getDuration());
                if (simple.isPlaying()) postDelayed(this, PROGRESS_UPDATE_MS);
            }
        }
    };

    private final Player.EventListener playingListener = new Player.EventListener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            removeCallbacks(updateProgress);
            post(updateProgress);
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always a TextureView; ExoPlayer's view uses a SurfaceView unless the layout asks for a
        // texture view, and adds its own controls and subtitle views.
        textureView = new TextureView(context);
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player instanceof SimpleExoPlayer) ((SimpleExoPlayer) this.player).removeListener(playingListener);
        this.player = player;
        removeCallbacks(updateProgress);
        // Only a SimpleExoPlayer gets the video surface and progress updates here, while
        // ExoPlayer's view works through any player's video component.
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoTextureView(textureView);
            ((SimpleExoPlayer) player).addListener(playingListener);
            post(updateProgress);
        }
    }

    public View getVideoSurfaceView() {
        return textureView;
    }

    private static void updateTimeBars(View view, long position, long duration) {
        if (view instanceof DefaultTimeBar) {
            ((DefaultTimeBar) view).setDuration(Math.max(0, duration));
            ((DefaultTimeBar) view).setPosition(position);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) updateTimeBars(group.getChildAt(i), position, duration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updateProgress);
        super.onDetachedFromWindow();
    }
}
