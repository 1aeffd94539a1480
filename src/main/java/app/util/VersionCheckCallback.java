/*
 * Handles the version-check reply that arrives before a pushed notification is shown; the bundle
 * holds that notification's data. Both outcomes log a debug event with its title, using an empty
 * string when it has none, and then show the notification, so a failed check does not suppress it.
 * On success it also applies the update info and stores the server's feature flags in
 * AppPreferences.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.melvevia.client.AppClient;
import com.ixneto.info.AppVersionModel;
import app.factory.ShopUtilsKt;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;

public class VersionCheckCallback implements AppClient.ApiCallback {

    public final Context context;
    public final Bundle bundle;

    public VersionCheckCallback(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public void onError(ApiError apiError) {
        new EventTracker(context).trackNotificationDebug("ON_OLDEST_SUPPORTED_ERROR", bundle.getString("title", ""));
        NotificationHelper.showNotification(context, bundle);
    }

    @Override
    public void onSuccess(Object response) {
        AppVersionModel appVersionModel = (AppVersionModel) response;
        new EventTracker(context).trackNotificationDebug("ON_OLDEST_SUPPORTED_SUCCESS", bundle.getString("title", ""));

        ShopUtilsKt.handleAppUpdateInfo(appVersionModel, context);
        // The notification is shown before the preferences are written, so code reading these keys
        // while it is built still sees the previous values.
        NotificationHelper.showNotification(context, bundle);

        long supportChannelId = appVersionModel.getShop101SupportChatUserId();
        // Stores the support chat user id returned by the version check under the
        // SHOP101_SUPPORT_CHAT_USER_ID key, replacing the previous value.
        AppPreferences.getInstance(context).putLong("SHOP101_SUPPORT_CHAT_USER_ID", supportChannelId);
        AppPreferences.getInstance(context).putBoolean("isImageSearchEnabled", appVersionModel.isImageSearchEnabled());
        AppPreferences.getInstance(context).putBoolean("isSearchGifEnabled", appVersionModel.isSearchGifEnabled());
        AppPreferences.getInstance(context).putBoolean("shouldShowReferralFeature", appVersionModel.shouldShowReferralScreen());
        AppPreferences.getInstance(context).putBoolean("SHOW_FEED_COACH_MARKS", appVersionModel.toShowFeedCoachMark());
        AppPreferences.getInstance(context).putString("IN_APP_UPDATE_HEADER_IMAGE", appVersionModel.getInAppUpdateHeaderImageUrl());
    }
}
