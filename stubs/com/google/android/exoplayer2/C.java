// Stand-in for ExoPlayer (exoplayer 2.11 not served): shared constants.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
