// Stand-in for ExoPlayer (exoplayer 2.11 not served): the renderers a player is built with; here the platform's
// MediaPlayer renders everything.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    /**
     * Keeps nothing; no renderers are built.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
