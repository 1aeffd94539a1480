// Stand-in for ExoPlayer (exoplayer 2.11 not served): an HLS stream (the platform's MediaPlayer plays HLS).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class HlsMediaSource extends MediaSource {
    HlsMediaSource(Uri uri, String userAgent) {
        super(uri, userAgent);
    }

    public static class Factory {
        private final DefaultDataSourceFactory dataSourceFactory;

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Only stores the URI and user agent; ExoPlayer's source loads and parses the playlist
         * when it is prepared.
         */
        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory.userAgent);
        }
    }
}
