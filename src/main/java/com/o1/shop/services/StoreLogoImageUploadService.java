/*
 * Runs each logo request on the IntentService worker thread, one intent at a time. The action
 * picks between uploading the file named in preferences and asking the server to delete the logo.
 * A successful removal also clears both local logo preferences. When the request succeeded and the
 * intent allows it, every registered listener is called on the main thread.
 */
package com.o1.shop.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.ui.listeners.BaseActivity;
import app.util.AppPreferences;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads the cropped store logo (its path is kept in the "store_logo_path" preference by the
 * store setup screen) or removes the store's logo, after the store details are saved. Screens that
 * show the logo register in pendingLogoCache and are called once the change has gone through.
 */
public class StoreLogoImageUploadService extends IntentService {
    /**
     * Action strings decide the branch in onHandleIntent; any other action leaves done false, so
     * nothing happens.
     */
    public static final String ACTION_UPLOAD_LOGO = "upload_store_logo";
    public static final String ACTION_REMOVE_LOGO = "remove_store_logo";
    public static final String EXTRA_NOTIFY_LISTENERS = "notify_logo_listeners";

    /** Called on the main thread when an upload or removal has finished. */
    public static final Set<Function1<Unit, Unit>> pendingLogoCache = new CopyOnWriteArraySet<>();

    public StoreLogoImageUploadService() {
        super("StoreLogoImageUploadService");
    }

    public static Intent createUploadLogoIntent(Context context, boolean notifyListeners) {
        Intent intent = new Intent(context, StoreLogoImageUploadService.class);
        intent.setAction(ACTION_UPLOAD_LOGO);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        // Passing false lets a caller upload quietly without waking the logo listeners.
        intent.putExtra(EXTRA_NOTIFY_LISTENERS, notifyListeners);
        return intent;
    }

    public static Intent createRemoveLogoIntent(Context context) {
        Intent intent = new Intent(context, StoreLogoImageUploadService.class);
        intent.setAction(ACTION_REMOVE_LOGO);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        // A removal always notifies, so screens showing the old logo can refresh.
        intent.putExtra(EXTRA_NOTIFY_LISTENERS, true);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String authToken = AppUtils.getAuthToken(this);
        boolean done = false;
        try {
            if (ACTION_UPLOAD_LOGO.equals(intent.getAction())) {
                String path = AppPreferences.getInstance(this).getString("store_logo_path", "");
                File file = new File(path);
                // An empty preference or a deleted file ends the work here: no request is made and
                // listeners are not called.
                if (path.isEmpty() || !file.exists()) {
                    Log.i("StoreLogoUpload", "no logo file to upload: " + path);
                    return;
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                Response<JsonObject> response = AppClient.getApiClient().uploadStoreLogo(authToken, body).execute();
                // Any non-2xx response leaves done false, so listeners are told only of a
                // confirmed change.
                done = response.isSuccessful();
            } else if (ACTION_REMOVE_LOGO.equals(intent.getAction())) {
                Response<SuccessResponse> response = AppClient.getApiClient().removeStoreLogo(authToken).execute();
                done = response.isSuccessful();
                if (done) {
                    // Cleared only after the server confirms, so a failed removal keeps the local
                    // logo in step with the server.
                    AppPreferences.getInstance(this).putString("LOGO_IMAGE_URL", "");
                    AppPreferences.getInstance(this).putString("store_logo_path", "");
                }
            }
        } catch (Exception e) {
            // Network or I/O failures land here with done still false, so the listeners are
            // skipped.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // The extra defaults to true, so an intent without it notifies as well.
        if (done && intent.getBooleanExtra(EXTRA_NOTIFY_LISTENERS, true)) {
            // onHandleIntent runs on a worker thread, so the listeners are posted to the main
            // looper before they touch any UI.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (Function1<Unit, Unit> listener : pendingLogoCache) {
                        listener.invoke(Unit.INSTANCE);
                    }
                }
            });
        }
    }
}
