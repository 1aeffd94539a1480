/*
 * Handles the "yes, delete" confirmation for a product. It logs a USER_CLICKED_VIEW analytics
 * event for CleverTap and shows the activity's progress dialog. It then sends a delete request
 * with the user's auth token and the product id taken from the activity's productDetail, and
 * closes the confirmation dialog. ProductDeleteCallback receives the response.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.core.bundle.UiUtils;
import app.util.AppUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import com.o1.shop.ui.activity.StoreProductManagementActivity;
import com.melvevia.client.AppClient;

import java.util.HashMap;

public final class DeleteProductClickListener implements View.OnClickListener {
    public final StoreProductManagementActivity activity;
    public final Dialog dialog;

    public DeleteProductClickListener(StoreProductManagementActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, Object> properties = new HashMap<>();
        // VIEW_TEXT records which choice was tapped, here the delete confirmation.
        properties.put("VIEW_TEXT", "YES_DELETE");
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
        AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
        event.eventProperties = properties;
        event.addPlatform(Platform.CLEVER_TAP);
        analyticsManager.logEvent(event);
        // The progress dialog stays up until the ProductDeleteCallback handles the response.
        activity.progressDialog.show();
        AppClient.deleteProduct("application/json", AppUtils.getAuthToken(activity), UiUtils.getProductIdFromDetail(activity.productDetail), new ProductDeleteCallback(activity));
        // The confirmation dialog closes only after the request has been issued, so the progress
        // dialog shown above is what remains on screen.
        dialog.dismiss();
    }
}
