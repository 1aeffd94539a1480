/*
 * Drives one image pick through the gallery or the camera and hands the result to an image
 * processor thread, whose callbacks are forwarded to the caller's listener. The request code
 * stored in type selects the mode: pickImage starts the matching activity, and for camera capture
 * first creates a unique file Uri and keeps it in imageUri and filePathOriginal. When the result
 * arrives, handleActivityResult checks that its request code equals type and passes the intent to
 * processPickedIntent, which resolves one Uri or a list of Uris and starts processing. The
 * listener must be set before pickImage, and setImagePath restores the capture path when the
 * instance is recreated.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.kbeanie.imagechooser.exceptions.ChooserException;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import com.kbeanie.imagechooser.api.BChooser;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.threads.ImageProcessorListener;
import com.kbeanie.imagechooser.threads.ImageProcessorThread;

public class ImageChooserManager extends BChooser implements ImageProcessorListener {

    public static final String TAG = ImageChooserManager.class.getSimpleName();
    /**
     * Set by pickImage for camera capture and read first by processPickedIntent, because a camera
     * result given EXTRA_OUTPUT may carry no data Uri.
     */
    public Uri imageUri;
    /**
     * Receives processed images and errors; pickImage refuses to start without it, and each
     * callback skips delivery when it is null.
     */
    public ImageChooserListener listener;

    public ImageChooserManager(Activity activity, int pickerType, boolean shouldCreateThumbnail) {
        super(activity, pickerType, shouldCreateThumbnail);
    }

    /** Restores the capture path pickImage handed out, when the activity is built again. */
    public void setImagePath(String imagePath) {
        this.filePathOriginal = imagePath;
    }

    /**
     * Forwards a single processed image; nothing happens if the listener is null.
     */
    @Override
    public void onProcessedImage(ChosenImage image) {
        if (listener != null) {
            listener.onImageChosen(image);
        }
    }

    @Override
    public void onProcessedImages(ChosenImages video) {
        if (listener != null) {
            listener.onImagesChosen(video);
        }
    }

    /**
     * Starts the picker for the request code in type and returns the expected output path only for
     * camera capture; gallery picks return null because the path is known only after the result
     * comes back.
     */
    public String pickImage() throws ChooserException {
        String imagePath = null;
        if (this.listener == null) {
            throw new ChooserException(
                    "ImageChooserListener cannot be null. Forgot to set ImageChooserListener???");
        }
        // Any type other than the gallery or camera codes fails at once with a ChooserException,
        // before any activity starts.
        switch (type) {
            case 291: // pick from gallery
                checkDirectory();
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Read permission is granted on the returned content Uri so the processor can
                    // open it.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (activity != null) {
                        activity.startActivityForResult(intent, type);
                    }
                } catch (ActivityNotFoundException e) {
                    throw new ChooserException(e);
                }
                break;

            case 294: // capture with camera
                checkDirectory();
                try {
                    // From Android N on, a file Uri passed to another app is rejected, so the
                    // capture target is shared through the FileProvider authority; older versions
                    // use a plain file Uri under the app's external files folder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        File imagePathFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), AppConfig.appName);
                        // A random UUID name keeps each capture from overwriting an earlier one,
                        // giving a path of the form folder/uuid.jpeg.
                        File mediaFile = new File(
                                imagePathFolder.getAbsolutePath() + File.separator
                                        + UUID.randomUUID().toString() + ".jpeg");
                        imageUri = FileProvider.getUriForFile(getContext(), "com.o1.dash101.fileprovider", mediaFile);
                        Log.e(TAG, "takeVideoWithCamera: Temp Uri: " + imageUri.getPath());
                    } else {
                        String tempFilePath = getExternalFilesPath(AppConfig.appName,
                                getContext()) + File.separator
                                + UUID.randomUUID().toString() + ".jpeg";
                        imageUri = Uri.fromFile(new File(tempFilePath));
                    }
                    // The Uri string is stored so processPickedIntent can rebuild the Uri and
                    // callers can keep it for setImagePath.
                    this.filePathOriginal = imageUri.toString();
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // With a null activity nothing is started, yet the camera branch still returns
                    // the path.
                    if (activity != null) {
                        activity.startActivityForResult(cameraIntent, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new ChooserException(e);
                }
                // Only camera capture returns a path; the gallery branch leaves it null.
                imagePath = this.filePathOriginal;
                break;

            default:
                throw new ChooserException("Cannot choose a video in ImageChooserManager");
        }

        return imagePath;
    }

    /**
     * Hands the picked image path, or the paths of several picked images, to an image processor thread.
     *
     * @param data returned from the {@link Activity#onActivityResult(int,
     * int, Intent)}
     */
    @SuppressLint("NewApi")
    private void processPickedIntent(Intent data) {
        // After recreation imageUri is null, so for camera picks the Uri is rebuilt from the path
        // restored by setImagePath.
        Uri cameraUri = imageUri;
        if (cameraUri == null && type == 294 && !TextUtils.isEmpty(filePathOriginal)) {
            cameraUri = Uri.parse(filePathOriginal);
        }
        // A single image comes from the camera Uri when known, otherwise from the intent's data;
        // the camera Uri wins even if the intent also carries data.
        if (cameraUri != null || (data != null && data.getDataString() != null)) {
            Uri uri = cameraUri == null ? data.getData() : cameraUri;
            filePathOriginal = uri.toString();
            if (filePathOriginal.matches("https?://\\w+\\.googleusercontent\\.com/.+")) {
                filePathOriginal = uri.toString();
            }
            if (filePathOriginal.startsWith("file://")) {
                filePathOriginal = filePathOriginal.substring(7);
            }
            if (filePathOriginal != null && !TextUtils.isEmpty(filePathOriginal)) {
                // Old files are kept and this manager is the processor's listener, so results come
                // back through onProcessedImage or onError.
                ImageProcessorThread processor = new ImageProcessorThread(filePathOriginal, foldername, shouldCreateThumbnails);
                processor.setClearOldFiles(false);
                processor.setListener(this);
                processor.setContext(getContext());
                processor.start();
            } else {
                if (this.listener != null) {
                    this.listener.onError("File path was null");
                }
            }
        } else if (data != null && (data.getClipData() != null || data.hasExtra("uris"))) {
            //Image multiple
            String[] array = null;

            // The uris extra takes precedence over ClipData when both are present; each Uri is
            // stored in its string form.
            if (data.hasExtra("uris")) {
                ArrayList<Uri> ary = data.getParcelableArrayListExtra("uris");
                array = new String[ary.size()];
                for (int i = 0; i < ary.size(); i++) {
                    array[i] = ary.get(i).toString();
                }
            } else {
                ClipData clipData = data.getClipData();
                // ClipData holds one item per selected image, so the array gets exactly count
                // entries.
                int count = clipData.getItemCount();
                array = new String[count];
                for (int i = 0; i < count; i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Log.i(TAG, "processImageFromGallery: Item: " + item.getUri());
                    array[i] = item.getUri().toString();
                }
            }

            // The array constructor processes all picked paths, and the result arrives through
            // onProcessedImages.
            ImageProcessorThread processor = new ImageProcessorThread(array, foldername, shouldCreateThumbnails);
            processor.setClearOldFiles(false);
            processor.setListener(this);
            processor.setContext(getContext());
            processor.start();
        } else if (data != null) {
            if (listener != null) {
                listener.onError("Image Uri was null!");
            }
        }
    }

    /**
     * Callers pass the request code from onActivityResult; a code other than type is reported as
     * an error, and any exception during processing is turned into onError with its message
     * instead of being thrown.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        try {
            if (requestCode == type) {
                // Even when the code matches type, only the gallery and camera codes are
                // processed.
                if (requestCode == 291 || requestCode == 294) {
                    processPickedIntent(data);
                }
            } else {
                if (listener != null) {
                    listener
                            .onError(
                                    "onActivityResult requestCode is different from the type the chooser was initialized with.");
                }
            }
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    /**
     * Errors from the processor and from handleActivityResult both land here and reach the
     * listener only if one is set.
     */
    @Override
    public void onError(String reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }

    /**
     * Returns the app-specific external files folder for folderName, throwing when Android M or
     * later lacks the write storage permission or when getExternalFilesDir returns null, as it
     * does when external storage is unavailable.
     */
    public static String getExternalFilesPath(String folderName, Context ctx) throws Exception {
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                file = ctx.getExternalFilesDir(folderName);
            } else {
                Log.e(TAG, "android.permission.WRITE_EXTERNAL_STORAGE permission not available");
                throw new Exception("android.permission.WRITE_EXTERNAL_STORAGE permission not available");
            }
        } else {
            file = ctx.getExternalFilesDir(folderName);
        }
        if (file == null) {
            throw new Exception("Couldn't initialize External Files Directory");
        }
        return file.getAbsolutePath();
    }
}
