// Stand-in for ExoPlayer (exoplayer 2.11 not served): sources played one after another; sources can be added while
// it plays.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatingMediaSource extends MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public ConcatenatingMediaSource() {
        super(null, null);
    }

    public synchronized void addMediaSource(MediaSource source) {
        sources.add(source);
    }

    @Override
    public synchronized List<MediaSource> windows() {
        List<MediaSource> windows = new ArrayList<>();
        // Flattens nested sources into single items in the order they were added; ExoPlayer's
        // class has no such list and builds a timeline instead.
        for (MediaSource source : sources) windows.addAll(source.windows());
        return windows;
    }
}
