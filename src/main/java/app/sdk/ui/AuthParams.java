/*
 * Library-restricted type built from a push registration id, timestamp, location and SDK option
 * string; the shown constructor stores none of them.
 */
package app.sdk.ui;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AuthParams {

    public AuthParams(final @NonNull String pushRegId, final @NonNull String timeStamp, final @NonNull String location, final @NonNull String sdkOption) {

    }
}
