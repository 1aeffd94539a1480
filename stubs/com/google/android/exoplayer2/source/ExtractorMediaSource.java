// Stand-in for ExoPlayer (exoplayer 2.11 not served): a single media file.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

public class ExtractorMediaSource extends MediaSource {
    /**
     * Ignores the extractors factory, handler and listener, which ExoPlayer uses to parse the
     * media and report load errors.
     */
    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        super(uri, dataSourceFactory.userAgent);
    }
}
