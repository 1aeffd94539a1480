/*
 * Common state for SDK clients: the context, a fixed partner key and a request type set at
 * construction. The locale and installation id are nullable, and the constructor leaves them
 * unset.
 */
package app.sdk.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class SdkClientBase {

    @NonNull
    public Context context;

    @NonNull
    public final String partnerKey;

    @Nullable
    public Locale locale;

    @Nullable
    public String installationId;

    /**
     * Not final, so it can change after construction; SimVerifier passes 2.
     */
    public int requestType;

    public SdkClientBase(@NonNull Context context, @NonNull String partnerKey, int requestType) {
        this.context = context;
        this.partnerKey = partnerKey;
        this.requestType = requestType;
    }

}
