/*
 * Handles the server reply to a pin or unpin request on the product management screen; pinned
 * tells which request was sent. On success it dismisses the progress dialog, logs a PRODUCT_PINNED
 * or PRODUCT_UNPINNED event to CleverTap, adjusts the locally stored pinned-product count, updates
 * the product detail and shows a message. On error it dismisses the dialog and shows the server
 * message. Both paths do nothing once the activity is finishing.
 */
package app.ui.listeners;

import android.util.Log;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import java.util.HashMap;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

public class ProductPinCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final StoreProductManagementActivity activity;
    public final boolean pinned;

    public ProductPinCallback(StoreProductManagementActivity activity, boolean pinned) {
        this.activity = activity;
        this.pinned = pinned;
    }

    @Override
    public void onSuccess(SuccessResponse pinResponse) {
        Platform platform = Platform.CLEVER_TAP;

        // A finishing activity is left alone, so its dialog and views are not touched.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();

            activity.isFromInventory = true;
            // The added message is the default and is swapped for the removed message only on
            // unpin.
            String message = activity.getString(R.string.product_added_successfully);

            if(!pinned) {
                final HashMap<String, Object> clevertapAnalyticsParams = UiUtils.createMapOfPair("PAGE_NAME",
                        "PRODUCT_DETAILS_PAGE");
                // The manager must be initialised beforehand; this check only logs and does not
                // skip the tracking call.
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("PRODUCT_UNPINNED");
                event.eventProperties = clevertapAnalyticsParams;
                event.addPlatform(platform);
                analyticsManager.trackEvent(event);
                message = activity.getString(R.string.product_removed_successfully);
            } else {
                final HashMap<String, Object> clevertapAnalyticsParams = UiUtils.createMapOfPair("PAGE_NAME",
                        "PRODUCT_DETAILS_PAGE");
                if (AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                AnalyticsEvent event = new AnalyticsEvent("PRODUCT_PINNED");
                event.eventProperties = clevertapAnalyticsParams;
                event.addPlatform(platform);
                analyticsManager.trackEvent(event);
            }

            // The count is adjusted locally, not re-read: with 3 stored, a pin saves 4 and an
            // unpin saves 2.
            long pinnedProductsCount = AppUtils.getPinnedProductsCount(activity);
            pinnedProductsCount = pinned ? (pinnedProductsCount + 1) : (pinnedProductsCount - 1);
            AppUtils.savePinnedCount(activity, pinnedProductsCount);

            activity.productDetail.setProductPinned(pinned);
            activity.showErrorToast(message);
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // The server error text is extracted by FeedUtils and shown in a dialog rather than a
            // toast.
            activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }
}
