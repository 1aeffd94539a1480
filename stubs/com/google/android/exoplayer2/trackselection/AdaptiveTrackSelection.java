// Stand-in for ExoPlayer (exoplayer 2.11 not served): adaptive track choice; the platform's MediaPlayer picks the
// variant itself.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static class Factory {
        /**
         * Ignores the bandwidth meter, which ExoPlayer's factory uses to choose a bitrate.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
