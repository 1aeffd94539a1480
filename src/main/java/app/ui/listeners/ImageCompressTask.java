/*
 * Background task that turns an image reference into a path to upload. With compressOnly set it
 * delegates to ShopUtilsKt.compressSelectedImage. Otherwise it resolves the content URI to a file
 * path. Files of 150 KB or less keep their path. Larger ones are scaled to fit 816x612 (612x816
 * for portrait), rotated by their EXIF tag, and written as a new JPEG under external storage. The
 * task returns the new path, the original path, the sentinel ImageCorrupted, or null.
 */
package app.ui.listeners;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import app.factory.ShopUtilsKt;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.BitmapFileUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class ImageCompressTask extends AsyncTask<String, Void, String> {
    /**
     * Held weakly so a pending task does not keep an activity alive; it is read with get() at the
     * start of each path.
     */
    public WeakReference<Context> contextRef;
    /**
     * Selects between delegating to ShopUtilsKt and the inline resolve, scale and write path
     * below.
     */
    public boolean compressOnly;

    public ImageCompressTask(WeakReference<Context> context, boolean compressOnly) {
        this.contextRef = context;
        this.compressOnly = compressOnly;
    }

    @Override
    public String doInBackground(String... params) {
        // Only the first parameter is used; an empty or null first argument skips all work and
        // returns null.
        if (params.length != 0 && params[0] != null) {
            if (compressOnly) {
                return ShopUtilsKt.compressSelectedImage(params[0], contextRef.get());
            }
            String imagePath = params[0];
            Context context = contextRef.get();
            Uri contentUri = Uri.parse(imagePath);

            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            String path;

            // Without a content provider row or its _data column, the URI's own path is taken as
            // the file path.
            if (cursor == null) {
                path = contentUri.getPath();
            } else {
                int index = cursor.getColumnIndex("_data");
                // moveToFirst is only tried when the _data column exists; a null column value
                // falls through to the URI path on the next lines, as does a missing column.
                path = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
                if (path == null) {
                    path = contentUri.getPath();
                }
                // The cursor is closed here, on both the found and fallback branches, before any
                // file work starts.
                cursor.close();
            }

            // Files of 150 KB or less skip the whole block and are returned unchanged at the final
            // return.
            if (BitmapFileUtils.getFileSizeKb(path) > 150L) {
                // get bitmap height & width
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth and outHeight without allocating pixels, so
                // even very large images can be measured cheaply.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                int actualHeight = options.outHeight;
                int actualWidth = options.outWidth;

                Log.i("ImageUtils", "Original Image Height: " + actualHeight);
                Log.i("ImageUtils", "Original Image Width: " + actualWidth);

                // A non-positive width or height means the bounds decode failed, and the block
                // falls through to the ImageCorrupted sentinel.
                if (actualWidth > 0 && actualHeight > 0) {
                    // max size of the compressed image is 816x612, or 612x816 for portrait images
                    float maxWidth = 816.0f;
                    float maxHeight = 612.0f;
                    // Square images take the portrait box because the test is >=, so a 1000x1000
                    // image is capped at 612x816 and scales to 612x612.
                    if (actualHeight >= actualWidth) {
                        maxWidth = 612.0f;
                        maxHeight = 816.0f;
                    }

                    // get width/height ratio
                    float imgRatio = (float) actualWidth / actualHeight;
                    float maxRatio = maxWidth / maxHeight;

                    // if the resolution is more than the maximum
                    if (actualHeight > maxHeight || actualWidth > maxWidth) {
                        // A relatively taller image is pinned to the max height. Example: a
                        // portrait 1000 wide by 3000 high in the 612x816 box has ratio 0.33 <
                        // 0.75, giving width (int)(816/3000*1000) = 272 and height 816.
                        if (imgRatio < maxRatio) {
                            actualWidth = (int) (maxHeight / actualHeight * actualWidth);
                            actualHeight = (int) maxHeight;
                        } else if (imgRatio > maxRatio) {
                            actualHeight = (int) (maxWidth / actualWidth * actualHeight);
                            actualWidth = (int) maxWidth;
                        } else {
                            actualHeight = (int) maxHeight;
                            actualWidth = (int) maxWidth;
                        }
                    }

                    // calculate the inSampleSize
                    int sampleSize;
                    // The original size is read again because actualWidth and actualHeight now
                    // hold the target size.
                    final int currentHeight = options.outHeight;
                    final int currentWidth = options.outWidth;

                    // This branch is reached when no shrinking happened, so the target equals the
                    // original and sampleSize is fixed at 2 instead of derived.
                    if (currentHeight <= actualHeight && currentWidth <= actualWidth) {
                        sampleSize = 2;
                    } else {
                        // The smaller of the two rounded ratios is taken. For 4000x2000 to 816x408
                        // both round(4.90) give 5, so sampleSize starts at 5.
                        sampleSize = Math.min(Math.round((float) currentHeight / actualHeight), Math.round((float) currentWidth / actualWidth));
                    }

                    // setting inSampleSize value allows the decoder to save memory
                    float totalPixels = currentWidth * currentHeight;

                    // anything more than 2x the requested pixels we'll sample down further
                    final float totalReqPixelsCap = actualWidth * actualHeight * 2;

                    // Raises sampleSize until the sampled pixel count is at most twice the target.
                    // For 4000x2000: 8,000,000/25 = 320,000 is already under 816*408*2 = 665,856,
                    // so it stays 5.
                    while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
                        sampleSize++;
                    }

                    options.inSampleSize = sampleSize;

                    // decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;

                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inTempStorage = new byte[16 * 1024];

                    Bitmap mBitmap;
                    Bitmap scaledBitmap;
                    // Both the full decode and the target-size allocation can exhaust memory;
                    // either failure is recorded and the task returns null instead of crashing.
                    try {
                        // load the bitmap from its path
                        mBitmap = BitmapFactory.decodeFile(path, options);
                        scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        return null;
                    }

                    // After this decode outWidth and outHeight hold the sampled bitmap's size, so
                    // these ratios stretch that bitmap exactly onto the target canvas.
                    float ratioX = actualWidth / (float) options.outWidth;
                    float ratioY = actualHeight / (float) options.outHeight;
                    float middleX = actualWidth / 2.0f;
                    float middleY = actualHeight / 2.0f;

                    Matrix scaleMatrix = new Matrix();
                    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

                    Canvas canvas = new Canvas(scaledBitmap);
                    canvas.setMatrix(scaleMatrix);

                    // The bitmap is drawn centred on the canvas, and the matrix scales about that
                    // centre, so the image fills the target with no offset; bitmap filtering
                    // smooths the resize.
                    canvas.drawBitmap(mBitmap, middleX - mBitmap.getWidth() / 2, middleY - mBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

                    // check the rotation of the image and display it properly
                    ExifInterface exif;

                    try {
                        exif = new ExifInterface(path);
                        // A missing orientation tag reads as 0, which matches no branch and leaves
                        // an identity matrix, so the bitmap is copied unrotated.
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

                        Log.d("EXIF", "Exif: " + orientation);
                        Matrix rotationMatrix = new Matrix();

                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            rotationMatrix.postRotate(90);
                            Log.d("EXIF", "Exif: " + orientation);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                            rotationMatrix.postRotate(180);

                            Log.d("EXIF", "Exif: " + orientation);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            rotationMatrix.postRotate(270);
                            Log.d("EXIF", "Exif: " + orientation);
                        }

                        // Rotating by 90 or 270 swaps the output's width and height. If reading
                        // EXIF throws, the unrotated bitmap is kept and the write still goes
                        // ahead.
                        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotationMatrix, true);
                    } catch (IOException e) {
                        // report the error
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                    // The stored from_more_fragment flag picks the output folder: Category when
                    // set, Images otherwise.
                    boolean isCategoryFromMoreFragment = AppPreferences.getInstance(context).preferences.getBoolean("from_more_fragment", false);

                    if (isCategoryFromMoreFragment) {
                        File categoryFile = new File(Environment.getExternalStorageDirectory()
                                + File.separator + AppConfig.appName, "Category");

                        if (!categoryFile.exists()) {
                            // mkdirs creates any missing parent folders under external storage
                            // before the file is opened for writing.
                            categoryFile.mkdirs();
                        }

                        // Names built from currentTimeMillis keep earlier outputs; each run writes
                        // a new file rather than overwriting.
                        path = categoryFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        Log.i("getCategoryFilename", path);
                    } else {
                        File mypath = new File(Environment.getExternalStorageDirectory()
                                + File.separator + AppConfig.appName, "Images");

                        if (!mypath.exists()) {
                            mypath.mkdirs();
                        }

                        path = mypath.getAbsolutePath() + "/Compression-Test-" + System.currentTimeMillis() + ".jpg";
                    }

                    try {
                        // Opening the stream creates or truncates the file at the new path, which
                        // from here on replaces the source path as the task's result.
                        FileOutputStream out = new FileOutputStream(path);

                        if (BitmapFileUtils.getFileSizeKb(path) > 150L) {
                            // write the compressed bitmap at the destination specified by path
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } else {
                            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }

                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        return null;
                    }
                    // On a write failure null is returned in place of a path.
                    return path;
                }
                // The sentinel string ImageCorrupted is returned in place of a path when the image
                // size could not be read.
                path = "ImageCorrupted";
            }

            return path;
        }
        // Reached only when the first parameter is missing or null.
        return null;
    }
}
