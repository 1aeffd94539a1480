/*
 * Runs on the IntentService worker thread, one intent at a time, so its Retrofit calls use
 * blocking execute(). onHandleIntent first turns either start form into a product id, a list of
 * image paths and a list of server image ids to delete. It then uploads each local file and sends
 * one delete request. Any unsuccessful answer or any exception clears allUploaded, and the success
 * broadcast goes out only when every call succeeded. The static state flag reads UPLOADING_STATE
 * for the length of the network work.
 */
package com.o1.shop.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.ixneto.DeleteImagesModel;
import com.ixneto.ImageUploadModel;
import com.ixneto.SellerProductImageModel;
import com.ixneto.SuccessResponse;
import com.ixneto.productcustomer.ProductEntity;
import com.melvevia.client.AppClient;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads a product's remaining images after the product itself is saved, and drops the images
 * removed while editing. Two forms of start: "start_image_upload" with an "image_upload_model"
 * (a new product's local image paths), or BUNDLE_PRODUCT_ID / BUNDLE_NEW_IMAGE_LIST /
 * BUNDLE_DELETED_IMAGE_LIST from the edit screen. When the images are in, a local
 * "PRODUCT_IMAGE_UPLOAD_SUCCESSFUL" broadcast carries the product id to the inventory lists.
 */
public class UploadImageService extends IntentService {
    /** The state of the service while no upload runs. */
    public static final int DEFAULT_STATE = 0;
    public static final int UPLOADING_STATE = 1;
    public static final String ACTION_START_IMAGE_UPLOAD = "start_image_upload";
    public static final String ACTION_UPLOAD_SUCCESSFUL = "PRODUCT_IMAGE_UPLOAD_SUCCESSFUL";

    /**
     * Volatile so a read on another thread sees the value this worker thread last wrote.
     */
    public static volatile int state = DEFAULT_STATE;

    public UploadImageService() {
        super("UploadImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without extras, does nothing and leaves state at DEFAULT_STATE.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            return;
        }
        // The app's own token is the default; an upload model with a non-empty token replaces it
        // below.
        String authToken = AppUtils.getAuthToken(this);
        long productId;
        List<String> imagePaths = new ArrayList<>();
        ArrayList<Long> deletedImageIds = new ArrayList<>();
        if (ACTION_START_IMAGE_UPLOAD.equals(intent.getAction())) {
            ImageUploadModel model = Parcels.unwrap(extras.getParcelable("image_upload_model"));
            if (model == null) {
                return;
            }
            ProductEntity product = model.getProductEntity();
            // The id on the product entity wins; the model's own product id is the fallback when
            // there is no entity or the entity has no id.
            productId = product != null && product.getProductId() != null ? product.getProductId() : model.getProductId();
            if (model.getAuthToken() != null && !model.getAuthToken().isEmpty()) {
                authToken = model.getAuthToken();
            }
            if (model.getProductUrls() != null) {
                imagePaths.addAll(model.getProductUrls());
            }
            if (model.getDeletedImagesList() != null) {
                deletedImageIds.addAll(model.getDeletedImagesList());
            }
        } else {
            // Any other action, or none, takes this edit-screen path, where BUNDLE_PRODUCT_ID
            // holds the whole ProductEntity, while the success broadcast puts the bare long id
            // under the same key.
            ProductEntity product = Parcels.unwrap(extras.getParcelable("BUNDLE_PRODUCT_ID"));
            if (product == null || product.getProductId() == null) {
                return;
            }
            productId = product.getProductId();
            List<SellerProductImageModel> newImages = Parcels.unwrap(extras.getParcelable("BUNDLE_NEW_IMAGE_LIST"));
            List<SellerProductImageModel> deletedImages = Parcels.unwrap(extras.getParcelable("BUNDLE_DELETED_IMAGE_LIST"));
            if (newImages != null) {
                for (SellerProductImageModel image : newImages) {
                    imagePaths.add(image.getImagePath());
                }
            }
            if (deletedImages != null) {
                for (SellerProductImageModel image : deletedImages) {
                    deletedImageIds.add(image.getServerImageId());
                }
            }
        }

        state = UPLOADING_STATE;
        boolean allUploaded = true;
        try {
            for (String path : imagePaths) {
                if (path == null) {
                    continue;
                }
                // Only local files are sent; images already on the server are named by url.
                File file = new File(path.startsWith("file://") ? path.substring(7) : path);
                if (!file.exists()) {
                    Log.i("UploadImageService", "not a local image, skipped: " + path);
                    continue;
                }
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                Response<JsonObject> response = AppClient.getApiClient().uploadProductImages(authToken, productId, body).execute();
                // A failed upload does not stop the loop; the remaining files are still sent, but
                // no broadcast will follow.
                allUploaded &= response.isSuccessful();
            }
            if (!deletedImageIds.isEmpty()) {
                // Only the delete call needs the store id; all removed images go in one request.
                long storeId = AppUtils.getStoreId(this);
                Response<SuccessResponse> response = AppClient.getApiClient()
                        .deleteImages(authToken, storeId, productId, new DeleteImagesModel(deletedImageIds)).execute();
                allUploaded &= response.isSuccessful();
            }
        } catch (Exception e) {
            // An exception ends the remaining uploads and the delete at once; it is recorded and
            // the run counts as failed.
            FirebaseCrashlytics.getInstance().recordException(e);
            allUploaded = false;
        } finally {
            // In finally so the flag returns to DEFAULT_STATE even when a call throws.
            state = DEFAULT_STATE;
        }
        // On failure nothing is broadcast, so listeners hear only of complete runs.
        if (allUploaded) {
            Intent result = new Intent(ACTION_UPLOAD_SUCCESSFUL);
            result.putExtra("BUNDLE_PRODUCT_ID", productId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        }
    }
}
