// Stand-in for ExoPlayer (exoplayer 2.11 not served): detailed playback events with the time they happened. Each
// method does nothing unless overridden.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    /**
     * Holds only realtimeMs; ExoPlayer's EventTime also carries the timeline, window index and
     * playback positions.
     */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {
    }

    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded,
                                     long bitrateEstimate) {
    }
}
