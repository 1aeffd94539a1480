/*
 * Holds the state of one verification session: the listener that owns it, the callback that
 * receives results, and two endpoint objects supplied by the creator. The partner key,
 * verification code and installation id start null because the constructor leaves them unset. In
 * the shown code, SimVerifier creates this object and passes itself as the listener.
 */
package app.sdk.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.b.b;

public final class DefaultSession implements Session {

    @Nullable
    public String partnerKey;
    /**
     * Public and mutable so that tests can set or read it directly.
     */
    @Nullable
    @VisibleForTesting
    public String verificationCode;
    @NonNull
    public b outlineEndpoint;
    @NonNull public com.truecaller.android.sdk.b.a installationEndpoint;
    @Nullable
    public String installationId;
    @NonNull
    public SessionListener listener;
    @NonNull
    public ITrueCallback callback;

    public DefaultSession(@NonNull final SessionListener listener,
                          @NonNull final b outlineEndpoint,
                          @NonNull final com.truecaller.android.sdk.b.a installationEndpoint,
                          @NonNull final ITrueCallback callback) {
        this.outlineEndpoint = outlineEndpoint;
        this.installationEndpoint = installationEndpoint;
        this.listener = listener;
        this.callback = callback;
    }

}
