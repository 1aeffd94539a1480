/*
 * Public result type given to SessionCallback.onSuccess; only library code may construct it.
 */
package app.sdk.ui;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public final class SdkOption {

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public SdkOption(int code, @NonNull String urlString) {

    }
}
