/*
 * Click handler for the delete action in a dialog opened from ProductInventoryFragment. It records
 * a USER_CLICKED_VIEW analytics event tagged DELETE_PRODUCT, closes the dialog, shows the
 * fragment's progress dialog and asks the server to delete the product. The reply goes to
 * DeleteProductCallback, which receives the fragment, the product and its list position.
 */
package app.store.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.StoreProductDetail;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.util.HashMap;

public final class DeleteProductClickListener implements View.OnClickListener {
    public final ProductInventoryFragment fragment;
    public final Dialog dialog;
    public final int position;
    public final StoreProductDetail product;

    @Override
    public final void onClick(final View view) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("VIEW_TEXT", "DELETE_PRODUCT");
        AppAnalyticsManager analyticsInstance = AppAnalyticsManager.instance;
        if (analyticsInstance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
        event.eventProperties = eventProperties;
        event.addPlatform(Platform.CLEVER_TAP);
        analyticsInstance.trackEvent(event);

        dialog.dismiss();
        // The auth token is read through the host activity, so the fragment needs to be attached
        // when the click arrives.
        String authToken = AppUtils.getAuthToken(fragment.getHostActivity());
        long productId = UiUtils.getProductIdFromDetail(product);
        // The progress dialog is shown before the request starts, so it is already visible when
        // DeleteProductCallback handles the reply.
        fragment.progressDialog.show();
        // The product id is derived from the detail by UiUtils and sent with a JSON content type.
        AppClient.deleteProduct("application/json", authToken, productId,
                new DeleteProductCallback(fragment, product, position));
    }

    public DeleteProductClickListener(
            final ProductInventoryFragment productInventoryFragment,
            final Dialog dialog,
            final StoreProductDetail storeProductDetail,
            final int position) {
        this.fragment = productInventoryFragment;
        this.dialog = dialog;
        this.product = storeProductDetail;
        this.position = position;
    }
}
