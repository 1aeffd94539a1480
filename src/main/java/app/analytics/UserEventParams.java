package app.analytics;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

/**
 * Adds the current user and store details to the caller's params when the bundle is built.
 */
public class UserEventParams implements EventParams {

    /**
     * Read once when the object is built; later changes to the user or store are not seen.
     */
    public final Long userId;
    public final Long userStoreId;
    public final String userStoreName;
    public final String userStoreUrl;

    public final ParamsHolder params;

    /**
     * Builds params that gets passed to {@link FacebookEventLogger} for logging events/purchases.
     * {@link #toBundle()} should be used to get the Bundle object that we
     * send to FB.
     */
    public UserEventParams(Context context, ParamsHolder params) {
        userId = AppUtils.getUserId(context);
        userStoreId = AppUtils.getStoreId(context);
        userStoreName = AppUtils.getStoreName(context);
        userStoreUrl = AppUtils.getStoreUrl(context);

        this.params = params;
    }


    /**
     * Merges into and returns the holder's own bundle, so the caller's params gain these keys.
     */
    public Bundle toBundle() {

        Bundle currentBundle = params.bundle;

        // Create bundle
        Bundle bundle = new Bundle();
        // putLong unboxes; a null user or store id throws NullPointerException.
        bundle.putLong("USER_ID", userId);
        bundle.putLong("USER_STORE_ID", userStoreId);
        bundle.putString("USER_STORE_NAME", userStoreName);
        bundle.putString("USER_STORE_URL", userStoreUrl);

        // Add our bundle to incoming bundle
        currentBundle.putAll(bundle);

        return params.bundle;
    }

}
