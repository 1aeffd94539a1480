// Stand-in for ExoPlayer (exoplayer 2.11 not served): what a player plays: one or more windows (media items), each
// a URI fetched with the source's user agent.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * An abstract class holding a URI and user agent, unlike ExoPlayer's MediaSource, which is an
 * interface holding neither.
 */
public abstract class MediaSource {
    public final Uri uri;
    public final String userAgent;

    protected MediaSource(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    /** The single-item sources played in order. */
    public List<MediaSource> windows() {
        return Collections.singletonList(this);
    }
}
