/*
 * Runs each upload request on the IntentService worker thread, one intent at a time. It reads the
 * category-to-path map from the extras and uploads every file in turn with the stored auth token
 * and store id. The results are folded into a single success flag, which one broadcast reports at
 * the end.
 */
package com.o1.shop.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.melvevia.client.AppClient;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import app.util.AppUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads the images of newly saved categories ("CATEGORY_UPLOAD": category id -> image path) and
 * tells the category screen through a local "CATEGORY_UPLOAD_ACTION" broadcast whether every
 * upload went through ("success").
 */
public class CategoryImageUploadService extends IntentService {
    public static final String ACTION_CATEGORY_IMAGE_UPLOAD = "category_image_upload";
    public static final String RESULT_ACTION = "CATEGORY_UPLOAD_ACTION";

    public CategoryImageUploadService() {
        super("CategoryImageUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, another action or no extras ends the work without any broadcast.
        if (intent == null || !ACTION_CATEGORY_IMAGE_UPLOAD.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        Serializable extra = intent.getExtras().getSerializable("CATEGORY_UPLOAD");
        // A missing extra or one that is not a Map counts as failure, and the failure is still
        // broadcast. An empty map uploads nothing and reports true.
        boolean success = extra instanceof Map;
        if (success) {
            String authToken = AppUtils.getAuthToken(this);
            long storeId = AppUtils.getStoreId(this);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) extra).entrySet()) {
                long categoryId = (Long) entry.getKey();
                String path = (String) entry.getValue();
                File file = new File(path.startsWith("file://") ? path.substring(7) : path);
                try {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                    Response<JsonObject> response = AppClient.getApiClient()
                            .uploadCategoryImages(authToken, storeId, categoryId, body).execute();
                    // One failed response makes the whole result false, but the remaining images
                    // are still uploaded.
                    success &= response.isSuccessful();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // A thrown error counts as a failed upload and goes to Crashlytics; the loop
                    // carries on with the next entry.
                    success = false;
                }
            }
        }
        Intent result = new Intent(RESULT_ACTION);
        result.putExtra("success", success);
        // Local broadcast, so only receivers in this process hear the result.
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
    }
}
