// Stand-in for ExoPlayer's UI (exoplayer-ui 2.11 not served): a bar that shows the playback position and lets the
// user move it.
package com.google.android.exoplayer2.ui;

/**
 * Declares only addListener; ExoPlayer's TimeBar also sets the position and duration and removes
 * listeners.
 */
public interface TimeBar {
    void addListener(OnScrubListener listener);

    interface OnScrubListener {
        void onScrubStart(TimeBar timeBar, long position);

        void onScrubMove(TimeBar timeBar, long position);

        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }
}
