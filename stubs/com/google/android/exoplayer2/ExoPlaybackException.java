// Stand-in for ExoPlayer (exoplayer 2.11 not served): an error that stopped playback.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
