/*
 * Reports how a request ended: an SdkOption on success, or a possibly null URL string on failure.
 */
package app.sdk.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sdk.ui.SdkOption;

public interface SessionCallback {

    void onSuccess(int requestCode, @NonNull SdkOption sdkOption);

    void onFailure(int requestCode, @Nullable String urlString);

}
