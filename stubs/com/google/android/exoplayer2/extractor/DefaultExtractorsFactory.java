// Stand-in for ExoPlayer (exoplayer 2.11 not served): every container format the platform's MediaPlayer reads.
package com.google.android.exoplayer2.extractor;

/**
 * Creates no extractors, unlike ExoPlayer's factory, which returns one per supported container
 * format.
 */
public class DefaultExtractorsFactory implements ExtractorsFactory {
}
