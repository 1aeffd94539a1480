/*
 * Library-only session type; SimVerifier implements its empty nested listener.
 */
package app.sdk.net;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface Session {

    interface SessionListener {
    }

}
