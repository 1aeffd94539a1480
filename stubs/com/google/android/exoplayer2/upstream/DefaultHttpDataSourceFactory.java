// Stand-in for ExoPlayer (exoplayer 2.11 not served): how media is fetched over HTTP: with this user agent.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {
    public final String userAgent;

    /**
     * Ignores the transfer listener that ExoPlayer reports transfers to.
     */
    public DefaultHttpDataSourceFactory(String userAgent, Object transferListener) {
        this.userAgent = userAgent;
    }
}
