/*
 * Receives a document type and a file path through the intent built by createUploadIntent. On the
 * worker thread it checks both values and turns the path into a file that must exist. It then
 * sends the file as a multipart "file" part to the endpoint the type selects. The outcome is only
 * logged; no broadcast or callback tells the calling screen.
 */
package com.o1.shop.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.melvevia.client.AppClient;

import java.io.File;

import app.ui.listeners.BaseActivity;
import app.util.AppUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Uploads one KYC or GST document image in the background, so the bank details and GST screens can
 * close while it goes up. The document type picks the endpoint: the PAN card, the proprietorship
 * document, or a GST document (whose type is sent as the image type).
 */
public class KYCDocumentsUploadService extends IntentService {
    public static final String EXTRA_DOCUMENT_TYPE = "kyc_document_type";
    public static final String EXTRA_FILE_PATH = "kyc_document_file_path";

    public KYCDocumentsUploadService() {
        super("KYCDocumentsUploadService");
    }

    /**
     * Callers should start the service with this intent, so the mandatory extras, the type and the
     * path are always present.
     */
    public static Intent createUploadIntent(Context context, String documentType, String filePath) {
        Intent intent = new Intent(context, KYCDocumentsUploadService.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        intent.putExtra(EXTRA_DOCUMENT_TYPE, documentType);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String documentType = intent.getStringExtra(EXTRA_DOCUMENT_TYPE);
        String filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        // A missing type or an empty path ends the work with nothing sent.
        if (documentType == null || filePath == null || filePath.isEmpty()) {
            return;
        }
        // Paths handed on as uris ("file://...") name the same file.
        File file = new File(filePath.startsWith("file://") ? filePath.substring(7) : filePath);
        // A file deleted after the screen picked it is only logged; nothing is retried.
        if (!file.exists()) {
            Log.i("KycDebug", "document not found: " + filePath);
            return;
        }
        String authToken = AppUtils.getAuthToken(this);
        long storeId = AppUtils.getStoreId(this);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<JsonObject> call;
        // Types are matched ignoring case, so "PANCARD_IMAGE_UPLOAD" also picks the PAN endpoint.
        if (documentType.equalsIgnoreCase("pancard_image_upload")) {
            call = AppClient.getApiClient().uploadPanCard(authToken, storeId, body);
        } else if (documentType.equalsIgnoreCase("proprietory_document_upload")) {
            call = AppClient.getApiClient().uploadproprietorshipDoc(authToken, storeId, body);
        } else {
            // Every other type string, including a mistyped one, is sent to the GST endpoint with
            // that string as the image type.
            call = AppClient.getApiClient().uploadGSTDocs(authToken, storeId, body, documentType);
        }
        try {
            Response<JsonObject> response = call.execute();
            // Only the HTTP code is logged; a 4xx or 5xx response is not treated as an error here.
            Log.i("KycDebug", documentType + " upload finished: " + response.code());
        } catch (Exception e) {
            // A network failure is recorded in Crashlytics and otherwise dropped.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
