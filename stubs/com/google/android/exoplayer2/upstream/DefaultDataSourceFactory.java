// Stand-in for ExoPlayer (exoplayer 2.11 not served): how media is fetched: with this user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public final String userAgent;

    /**
     * Ignores the context and transfer listener, which ExoPlayer uses for local sources and
     * transfer events.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, Object transferListener) {
        this.userAgent = userAgent;
    }
}
