/*
 * Acts on a video file from a gallery dialog: mode 0 shares it through a send chooser and mode 1
 * opens it in a viewer chooser. Both modes first dismiss the dialog, then turn the file into a
 * content URI through the FileProvider authority so that other apps can read it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.telrotia.ui2.GalleryAdapter;

public final class VideoActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object file;
    public final Object helper;
    public final Object dialog;
    public final Object context;

    /**
     * The argument order differs from the field order. helper must be a GalleryAdapter, dialog a
     * Dialog and context a Context, while file may be null.
     */
    public VideoActionClickListener(int mode, Object helper, Object dialog, Object context, Object file) {
        this.mode = mode;
        this.helper = helper;
        this.dialog = dialog;
        this.context = context;
        this.file = file;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Uri uri;
        Uri uri2;
        switch (this.mode) {
            case 0:
                ((Dialog) this.dialog).dismiss();
                GalleryAdapter galleryAdapter = (GalleryAdapter) this.helper;
                Context context = (Context) this.context;
                File file = (File) this.file;
                // Calling getClass() makes a null adapter throw before the share starts.
                galleryAdapter.getClass();
                // A null file leaves the stream extra null. getUriForFile throws
                // IllegalArgumentException if the file lies outside the provider's configured
                // paths.
                if (file != null) {
                    uri2 = FileProvider.getUriForFile(context, "com.o1.dash101.fileprovider", file);
                } else {
                    uri2 = null;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The MIME type is fixed to 3gp, so receivers match on that type whatever the file
                // holds.
                intent.setType("video/3gp");
                // The flag grants the receiving app read permission on the content URI. Without it,
                // the receiver cannot open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri2);
                context.startActivity(Intent.createChooser(intent, "Share Video"));
                return;
            case 1:
                ((Dialog) this.dialog).dismiss();
                GalleryAdapter galleryAdapter2 = (GalleryAdapter) this.helper;
                Context context2 = (Context) this.context;
                File file2 = (File) this.file;
                galleryAdapter2.getClass();
                if (file2 != null) {
                    uri = FileProvider.getUriForFile(context2, "com.o1.dash101.fileprovider", file2);
                } else {
                    uri = null;
                }
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // Mode 1 uses a wildcard video type so that any video player can offer itself.
                intent2.setDataAndType(uri, "video/*");
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent createChooser = Intent.createChooser(intent2, "Open Video");
                // The new-task flag starts the chooser as a new task, so the context does not need to
                // be an Activity.
                createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context2.startActivity(createChooser);
                return;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }
}
