// Stand-in for ExoPlayer (exoplayer 2.11 not served): bandwidth estimates; the platform's MediaPlayer makes its own.
package com.google.android.exoplayer2.upstream;

/**
 * Has no getBitrateEstimate, unlike ExoPlayer's meter.
 */
public class DefaultBandwidthMeter {
}
