// Stand-in for ExoPlayer (exoplayer 2.11 not served): the container formats a source can read.
package com.google.android.exoplayer2.extractor;

/**
 * Declares no createExtractors method, unlike ExoPlayer's interface.
 */
public interface ExtractorsFactory {
}
