/*
 * Singleton scan-completed listener, built once in the static block, that only logs a fixed
 * message and ignores the scanned path and URI.
 */
package app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanCallback INSTANCE;

    public final void onScanCompleted(String path, Uri uri) {
        Log.d("Marketly", "ImageScanned");
    }

    static {
        MediaScanCallback callback = new MediaScanCallback();
        INSTANCE = callback;
    }
}
