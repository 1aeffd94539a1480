/*
 * Writes bitmaps as image files under a folder of external storage, reports file sizes in
 * kilobytes, builds id-based file names and encodes bitmaps to byte arrays. saveBitmap creates the
 * target folder, picks an extension from the compress format, replaces any existing file of that
 * name and writes at full quality. compressToBytes encodes in memory and lets any failure,
 * including a recycled bitmap, propagate unchecked to the caller.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Environment;

import app.core.bundle.UiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class BitmapFileUtils {

    /**
     * The folder is created from the path UiUtils builds, while the file itself is placed under
     * the Environment external storage directory plus the same separator and location.
     */
    public static File saveBitmap(String imageTitle, Bitmap bitmap, String location, Bitmap.CompressFormat compressFormat){
        StringBuilder builder = new StringBuilder();
        UiUtils.appendExternalStoragePath(builder);
        String subLocation = File.separator + location;
        String storagePath = UiUtils.appendTwoStrings(builder, File.separator, location);

        File file = new File(storagePath);
        if(!file.exists()) {
            file.mkdirs();
        }
        String subImageTitle;
        // Only PNG and WEBP get their own extension; JPEG and any other format get .jpeg.
        switch(compressFormat){
            case PNG:
                subImageTitle = ".png";
                break;
            case WEBP:
                subImageTitle = ".webp";
                break;
            default:
                subImageTitle = ".jpeg";
        }
        imageTitle = UiUtils.concatTwoStringsPlain(imageTitle, subImageTitle);
        String storagePath1 = Environment.getExternalStorageDirectory().getAbsolutePath() + subLocation;
        File dest = new File(storagePath1, imageTitle);

        // An existing file with the same name is deleted first so the new bitmap replaces it.
        if(dest.exists()){
            dest.delete();
        }

        // Write failures are only recorded with the crash reporter and the File is returned
        // regardless, so the result alone does not show whether it was written.
        try {
            FileOutputStream out = new FileOutputStream(dest);
            // Quality 100 is the maximum; PNG ignores the quality value because it is lossless.
            bitmap.compress(compressFormat, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return dest;
    }

    public static long getFileSizeKb(String path){
        long kb = 0;
        File file = new File(path);
        if(file.exists()){
            // Integer division truncates, so a 1500-byte file reports 1 and a missing file or
            // anything under 1024 bytes reports 0.
            kb = file.length() / 1024;
        }
        return kb;
    }

    public static String buildFileName(String id, String title){
        return UiUtils.concatThreeStrings(id, "_", title);
    }

    public static byte[] compressToBytes(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        try {
            // A recycled bitmap cannot be compressed, so it is rejected before encoding with an
            // IOException, which the catch below rethrows unchanged.
            if (bitmap.isRecycled()) throw new IOException("provide image is blank");
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, 100, bytearrayoutputstream);
            return bytearrayoutputstream.toByteArray();
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so its RuntimeException return type only satisfies the
            // compiler here; checked exceptions reach the caller without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is.
        throw (T) thrown;
    }
}
