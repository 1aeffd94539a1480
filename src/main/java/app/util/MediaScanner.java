/*
 * Asks the platform media scanner to index one file. The constructor only builds the connection,
 * so a caller must call connect() on scanner. Once connected, the file is scanned with a null MIME
 * type so its extension decides, and the connection closes when that scan completes.
 */
package app.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final File file;
    public final MediaScannerConnection scanner;

    public MediaScanner(Context context, File file) {
        this.file = file;

        scanner = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(this.file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scanner.disconnect();
    }
}
