/*
 * Handles the server reply for a bulk upload of similar products made from the product details
 * screen. On error it re-enables saving, rebuilds the details layout at the current product if a
 * load was under way, and shows the error message. On success it reports two analytics events
 * built from the uploaded list, creating the tracker on the shared helper on first use so later
 * events reuse it.
 */
package app.product.upload;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.AbProductUploadModel;
import com.ixneto.AbProductUploadResponse;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;

import java.util.HashMap;
import java.util.List;

public class BulkProductUploadCallback implements AppClient.ApiCallback<AbProductUploadResponse> {
    public final List products;
    public final ProductDetailsHelper helper;

    public BulkProductUploadCallback(ProductDetailsHelper h, List products) {
        this.helper = h;
        this.products = products;
    }

    @Override
    public void onError(ApiError error) {
        helper.activity.saveButtonLayout.setEnabled(true);
        if (helper.activity.loading) {
            helper.activity.setContentView(R.layout.activity_ab_product_details);
            helper.activity.showProductAt(helper.activity.currentIndex);
        }
        helper.activity.showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(AbProductUploadResponse c) {
        // The list must be non-empty and hold upload models: this line runs outside the try, so an
        // empty list throws out of onSuccess.
        AbProductUploadModel product = (AbProductUploadModel) products.get(0);
        try {
            if (helper.analytics == null) {
                helper.analytics = AnalyticsTracker.getInstance(helper.activity);
            }
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PRODUCT_NAME", product.getProductName());
            // The image count reuses the product count, one image per product: three products give
            // NUMBER_OF_PRODUCTS and NUMBER_OF_IMAGES both "3".
            properties.put("NUMBER_OF_PRODUCTS", String.valueOf(products.size()));
            properties.put("PRODUCT_ADD_TYPE", "PRODUCT_ADD_SIMILAR_BULK");
            properties.put("NUMBER_OF_IMAGES", String.valueOf(products.size()));
            properties.put("NUMBER_OF_VARIANTS", "1");
            AnalyticsTracker tracker = helper.analytics;
            tracker.trackEvent("SELLER_ADDED_PRODUCT", tracker.buildProperties(properties), true);
            // Put into the map only after the first event was tracked, for the onboarding event.
            properties.put("TOTAL_PRODUCTS_COUNT", String.valueOf(products.size()));
            AnalyticsTracker onboardingTracker = helper.analytics;
            onboardingTracker.trackEvent("SELLER_ADDED_PRODUCT_ONBOARDING", onboardingTracker.buildProperties(properties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.logException(e);
        }
    }
}
