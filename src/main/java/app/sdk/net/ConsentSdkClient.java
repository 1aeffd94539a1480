/*
 * Holds what a consent-based sign-in needs. The base class receives the context, the partner key
 * and request type 1, while this class keeps the result callback and the optional consent options
 * in public final fields.
 */
package app.sdk.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.truecaller.android.sdk.ITrueCallback;

/**
 * Client used when an installed app can share the user's profile on consent (request type 1);
 * SimVerifier is the other client. Plain stand-in for the sign-in SDK's consent flow: it keeps
 * the callback and options the popup client hands it.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ConsentSdkClient extends SdkClientBase {

    @NonNull
    public final ITrueCallback callback;

    @Nullable
    public final ConsentOptions consentOptions;

    public ConsentSdkClient(@NonNull Context context, @NonNull String partnerKey,
                            @NonNull ITrueCallback callback) {
        // The shorter constructor passes null options, so consentOptions may be null and readers
        // must check it.
        this(context, partnerKey, callback, null);
    }

    public ConsentSdkClient(@NonNull Context context, @NonNull String partnerKey,
                            @NonNull ITrueCallback callback, @Nullable ConsentOptions consentOptions) {
        super(context, partnerKey, 1);
        this.callback = callback;
        this.consentOptions = consentOptions;
    }
}
