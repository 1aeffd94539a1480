/*
 * Stands in for the device's image media store. Each query walks the folders directly under
 * external storage, lists their .png and .jpeg files in sorted order and returns one row per file,
 * with each requested column filled from the file or its folder. Writes are accepted and change
 * nothing.
 */
package jobs.creative;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media store, which Robolectric lacks: the images in the folders of external storage, one album
 * (bucket) a folder, as the media scanner would list them. Registered for the authority "media" by the test.
 */
public class MediaStoreFake extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The cursor has exactly the columns the caller asked for, in the caller's order.
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] folders = Environment.getExternalStorageDirectory().listFiles(File::isDirectory);
        // Ids count up from 1 across all folders, and files skipped by the bucket filter still use
        // an id, so an image keeps the same id whatever the selection.
        long id = 0;
        for (File folder : folders == null ? new File[0] : folders) {
            File[] files = folder.listFiles((dir, name) -> name.endsWith(".png") || name.endsWith(".jpeg"));
            Arrays.sort(files == null ? new File[0] : files);
            for (File file : files == null ? new File[0] : files) {
                id++;
                // The bucket is the folder path's String hash widened to long, so it stays the
                // same across queries and can be negative.
                long bucket = folder.getAbsolutePath().hashCode();
                // Only the first selection argument is used, as a bucket id, and the selection
                // string is ignored; with no arguments every image is returned.
                if (args != null && args.length > 0 && !args[0].equals(String.valueOf(bucket))) {
                    continue;
                }
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    row.add(value(column, id, bucket, folder, file));
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    private static Object value(String column, long id, long bucket, File folder, File file) {
        switch (column) {
            case MediaStore.Images.Media._ID: return id;
            case MediaStore.Images.Media.BUCKET_ID: return bucket;
            case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: return folder.getName();
            case MediaStore.Images.Media.DATA: return file.getAbsolutePath();
            case MediaStore.Images.Media.DISPLAY_NAME: return file.getName();
            case MediaStore.Images.Media.MIME_TYPE: return file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
            case MediaStore.Images.Media.SIZE: return file.length();
            // Any other column, such as a date, gets the file's last-modified time in seconds.
            default: return file.lastModified() / 1000;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
