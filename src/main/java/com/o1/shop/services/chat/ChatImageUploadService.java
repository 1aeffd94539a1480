/*
 * Uploads one chat image in the background and reports the resulting message back. onHandleIntent
 * reads the file path, receiver id and optional ResultReceiver from the intent. It wraps the file
 * as a multipart "file" part and enqueues the upload, and the success callback sends the returned
 * ChatMessage to the receiver. Missing extras end the work early, with the exception recorded in
 * Crashlytics instead of crashing the service.
 */
package com.o1.shop.services.chat;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.Nullable;

import com.melvevia.client.AppClient;
import com.ixneto.chat.ChatMessage;

import app.api.callbacks.ApiError;
import app.api.callbacks.ChatMessageCallback;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatImageUploadService extends IntentService {
    public static final String TAG = ChatImageUploadService.class.getSimpleName();

    public String imagePath;
    public long receiverId;
    public ResultReceiver resultReceiver;

    public ChatImageUploadService() {
        super(TAG);
    }

    /**
     * Requires both IMAGE_PATH and RECEIVER_ID; RESULT_RECEIVER is optional and, if absent, leaves
     * resultReceiver null, which only skips the reply.
     */
    public final void readExtras(@Nullable Intent intent) {
        if (intent == null || !intent.hasExtra("IMAGE_PATH") || !intent.hasExtra("RECEIVER_ID")) {
            throw new IllegalStateException("null intent received inside ChatImageUploadService");
        }

        if (intent.hasExtra("IMAGE_PATH"))
            imagePath = intent.getStringExtra("IMAGE_PATH");

        receiverId = intent.getLongExtra("RECEIVER_ID", 0);

        resultReceiver = intent.getParcelableExtra("RESULT_RECEIVER");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            readExtras(intent);
            Uri uri = Uri.parse(imagePath);
            File file = new File(uri.getPath());

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            AppClient.ApiCallback callback = new AppClient.ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    ChatMessage message = (ChatMessage) result;
                    if (resultReceiver != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CHAT_MESSAGE", Parcels.wrap(message));
                        // Result code 1 with the message wrapped by Parceler under "CHAT_MESSAGE";
                        // the receiving side has to unwrap it with Parcels.
                        resultReceiver.send(1, bundle);
                    }
                }

                @Override
                public void onError(ApiError error) {
                    // Upload failures are only recorded; nothing is sent to the result receiver,
                    // so the caller gets no reply on error.
                    FirebaseCrashlytics.getInstance().recordException(error.cause);
                }
            };

            AppClient.getApiClient().uploadChatImage(AppUtils.getAuthToken(this), AppUtils.getUserId(this), receiverId, body).enqueue(new ChatMessageCallback(callback));
        } catch (IllegalStateException stateException) {
            FirebaseCrashlytics.getInstance().recordException(stateException);
        }
    }
}
