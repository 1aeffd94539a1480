/*
 * Handles the server reply for uploading one product from the details screen, at the given
 * position. Errors restore the screen and show the message, as the bulk callback does. A success
 * may log an onboarding camera event, logs two product-added events, stores the returned product
 * id into the matching variant, and moves the screen on to the next product.
 */
package app.product.upload;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.AbProductDetailUploadModal;
import com.ixneto.AbProductUploadModel;
import com.ixneto.AbProductUploadResponse;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;

import java.util.HashMap;

public class ProductUploadCallback implements AppClient.ApiCallback<AbProductUploadResponse> {

    public final ProductDetailsHelper helper;
    public final int position;
    public final AbProductDetailUploadModal uploadModal;


    public ProductUploadCallback(ProductDetailsHelper helper, AbProductDetailUploadModal uploadModal, int position) {
        this.helper = helper;
        this.uploadModal = uploadModal;
        this.position = position;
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

    /**
     * helper.images must be assigned before this runs, since its size is read first.
     */
    @Override
    public void onSuccess(AbProductUploadResponse content) {
        // Products count is supposed to be one in case we are uploading first product using camera
        if (helper.images.size() == 1) {
            // This event gets its own tracker instance instead of the helper's shared one.
            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("ONBOARDING_PRODUCT_UPLOAD_FLOW", "CAMERA");
                properties.put("ASSOCIATED_SCREEN", "ONBOARDING_PRODUCT_UPLOAD");
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(helper.activity);
                tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildProperties(properties), true);
            } catch (Exception e) {
                AnalyticsErrorReporter.logException(e);
            }
        }

        AbProductUploadModel product = (AbProductUploadModel) uploadModal.getListElements().get(0);
        try {
            if (helper.analytics == null) {
                helper.analytics = AnalyticsTracker.getInstance(helper.activity);
            }
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("PRODUCT_NAME", product.getProductName());
            // If the response has no list elements, this line throws inside the try, so both
            // events are skipped and the exception is logged; the id update below has its own null
            // check.
            properties.put("PRODUCT_ID", content.getListElements().get(0));
            properties.put("NUMBER_OF_PRODUCTS", "1");
            properties.put("PRODUCT_ADD_TYPE", "PRODUCT_ADD_NORMAL");
            properties.put("NUMBER_OF_IMAGES", "1");
            properties.put("NUMBER_OF_VARIANTS", "1");
            AnalyticsTracker tracker = helper.analytics;
            tracker.trackEvent("SELLER_ADDED_PRODUCT", tracker.buildProperties(properties), true);
            // Sent with the same properties, including the returned id, as the event above.
            AnalyticsTracker onboardingTracker = helper.analytics;
            onboardingTracker.trackEvent("SELLER_ADDED_PRODUCT_ONBOARDING", onboardingTracker.buildProperties(properties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.logException(e);
        }
        if (content.getListElements() != null) {
            // Stores the server id into the variant edited here, so position must index an
            // existing variant.
            helper.variants.products.get(position).productId = content.getListElements().get(0);
        }
        // Shows the following product; the save button is re-enabled only after that.
        helper.activity.showProductAt(position + 1);
        helper.activity.saveButtonLayout.setEnabled(true);
    }
}
