// Stand-in for ExoPlayer (exoplayer 2.11 not served): track choice; the platform's MediaPlayer picks the tracks
// itself.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    /**
     * Ignores the factory, which ExoPlayer uses to build track selections.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
