/*
 * Compresses product images and either uploads them or hands them back through one of three
 * listener interfaces. uploadImages queues one task per image on the shared CacheExecutor pool.
 * Each task compresses the image unless it is already local and posts the file as a multipart
 * part. ImageUploadCallback then reports the outcome to normalProductImageUploadListener. The two
 * other Runnable classes reuse compressImagePath but stop after compression. listenerType only
 * decides which listener hears compression failures, and that listener must be set before work
 * starts.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.melvevia.client.AppClient;
import com.ixneto.SellerProductImageModel;

import app.api.callbacks.ImageUploadRefreshCallback;
import app.factory.ShopUtilsKt;
import g.a.a.h.cache.CacheExecutor;

import java.io.File;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ImageUploadHandler {
    public final Context context;
    /**
     * Fixed at construction. notifyCompressionFailed routes by it, while upload outcomes always go
     * to normalProductImageUploadListener.
     */
    public final int listenerType;

    /**
     * Callers assign these after construction. Each is read only when a notification fires, so it
     * must be set before the work that reports to it starts.
     */
    public ExistingProductImageUploadListener existingProductImageUploadListener;
    public InstagramProductImageUploadListener instagramProductImageUploadListener;
    public NormalProductImageUploadListener normalProductImageUploadListener;

    public ImageUploadHandler(Context context, int type) {
        this.context = context;
        listenerType = type;
    }

    // compress and save the image; returns null when compression failed
    public static String compressImagePath(ImageUploadHandler handler, SellerProductImageModel productImageModel) {
        // Takes the handler as a parameter so the runnables can call it. The image id is appended
        // to the MediaStore external images URI, and that content URI is what
        // compressSelectedImage receives.
        String compressedImagePath;
        // Locking the handler makes compressions through one handler run one at a time, even when
        // pool threads start them together.
        synchronized (handler) {
            // The AppConfig.appName directory under external storage is created when missing.
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.appName);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            compressedImagePath = null;
            try {
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, productImageModel.getImageId()); // Get image uri
                compressedImagePath = ShopUtilsKt.compressSelectedImage(uri.toString(), handler.context);     //Compress the image file
                // compressSelectedImage signals failure with this sentinel string rather than
                // throwing. The failure is reported and turned into null, so callers only need to
                // test for null.
                if (compressedImagePath.equalsIgnoreCase("ERROR_OCCURRED_TRY_AGAIN")) {
                    handler.notifyCompressionFailed(productImageModel);
                    compressedImagePath = null;
                }
            } catch (Exception e) {
                // A throw from compressSelectedImage, or a null result failing equalsIgnoreCase,
                // is recorded and reported the same way, and compressedImagePath stays null.
                FirebaseCrashlytics.getInstance().recordException(e);
                handler.notifyCompressionFailed(productImageModel);
            }
        }
        return compressedImagePath;
    }

    /**
     * For types 101 and 102, the failure count is raised by one on the model itself, so the
     * caller's object keeps the new count. Any other type reaches normalProductImageUploadListener
     * with the count unchanged. The chosen listener must be set, or a NullPointerException is
     * thrown.
     */
    public final void notifyCompressionFailed(SellerProductImageModel productImageModel) {
        Log.d("ImagestestUploadHandler", "onImageCompressionFailed: ");
        // listener type 101: Instagram gallery images, 102: existing product images
        if (listenerType == 101) {
            if (instagramProductImageUploadListener == null) {
                throw new NullPointerException("instagramProductImageUploadListener not set");
            }
            productImageModel.setCompressionFailureCount(productImageModel.getCompressionFailureCount() + 1);
            instagramProductImageUploadListener.onImageCompressionFailed(productImageModel);

        } else if (listenerType == 102) {
            if (existingProductImageUploadListener == null) {
                throw new NullPointerException("existingProductImageUploadListener not set");
            }
            productImageModel.setCompressionFailureCount(productImageModel.getCompressionFailureCount() + 1);
            existingProductImageUploadListener.onImageCompressionFailed(productImageModel);

        } else {
            if (normalProductImageUploadListener == null) {
                throw new NullPointerException("normalProductImageUploadListener not set");
            }
            normalProductImageUploadListener.onImageCompressionFailed(productImageModel);
        }
    }


    /**
     * Upload failures always go to normalProductImageUploadListener whatever listenerType is, and
     * no counter changes here.
     */
    public static void notifyUploadFailed(ImageUploadHandler handler, SellerProductImageModel productImageModel) {
        if (handler.normalProductImageUploadListener == null) {
            throw new NullPointerException("normalProductImageUploadListener was not set");
        }
        Log.d("ImagestestUploadHandler", "onImageUploadFailed: ");
        handler.normalProductImageUploadListener.onImageUploadFailed(productImageModel);
    }

    /**
     * Returns at once, and results arrive later through the listeners in no fixed order. An empty
     * list queues nothing.
     */
    public void uploadImages(List<SellerProductImageModel> imagesList) {

        ThreadPoolExecutor executor = CacheExecutor.getInstance().executor;
        for (SellerProductImageModel productImageModel : imagesList) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String compressedImagePath;
                    // image type 503: the image is already a local file
                    if (productImageModel.getImageType() == 503) {
                        compressedImagePath = productImageModel.getImagePath();
                    } else {
                        compressedImagePath = compressImagePath(ImageUploadHandler.this, productImageModel);
                    }

                    // Compression already reported its failure, so this image is simply left out
                    // of the upload.
                    if (compressedImagePath == null) {
                        return;
                    }
                    // A new type 503 model with the compressed path is posted instead of the
                    // input. Both failure counters carry over into the callback.
                    SellerProductImageModel newProductImageModel = new SellerProductImageModel();
                    newProductImageModel.setImagePath(compressedImagePath);
                    newProductImageModel.setImageType(503);
                    newProductImageModel.setUploadFailureCount(productImageModel.getUploadFailureCount());
                    newProductImageModel.setCompressionFailureCount(productImageModel.getCompressionFailureCount());

                    // The token and store id are read per image on the worker thread, when that
                    // image's upload starts.
                    String authToken = AppUtils.getAuthToken(context);
                    long storeId = AppUtils.getStoreId(context);

                    File file = new File(newProductImageModel.getImagePath());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    // The file is sent as the multipart field "file", under its own name and a
                    // generic image media type.
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    ImageUploadCallback addImageToAppGalleryCallback = new ImageUploadCallback(ImageUploadHandler.this, newProductImageModel);
                    // ImageUploadRefreshCallback wraps ImageUploadCallback, which turns the
                    // response into a listener call.
                    AppClient.getApiClient().uploadImageToAppGallery(authToken, storeId, body)
                            .enqueue(new ImageUploadRefreshCallback(addImageToAppGalleryCallback));
                }
            });
        }
    }

    /**
     * Receives upload success with a remote model and upload failures. It also receives
     * compression failures when listenerType is neither 101 nor 102.
     */
    public interface NormalProductImageUploadListener {
        void onImageUploadSuccessful(SellerProductImageModel productImage);

        void onImageUploadFailed(SellerProductImageModel productImage);

        void onImageCompressionFailed(SellerProductImageModel productImage);

    }

    /**
     * Receives compressed local models from InstagramProductImageRunnable, and compression
     * failures with a raised count when listenerType is 101.
     */
    public interface InstagramProductImageUploadListener {
        void onImageCompressed(SellerProductImageModel productImage);

        void onImageCompressionFailed(SellerProductImageModel productImage);
    }

    /**
     * Receives compressed local models from ExistingProductImageRunnable, and compression failures
     * with a raised count when listenerType is 102.
     */
    public interface ExistingProductImageUploadListener {
        void onImageCompressed(SellerProductImageModel productImage);

        void onImageCompressionFailed(SellerProductImageModel productImage);
    }

}
