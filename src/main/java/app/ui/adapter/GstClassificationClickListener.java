/*
 * Opens the sub-category screen for the GST category at a fixed position in a CategoryAdapter when
 * its row is clicked. It reads the category's id and name from the adapter's list. For a non-zero
 * id it records a click analytics event and copies the product and caller details held by the
 * ProductGSTClassificationActivity that serves as the adapter's listener. It then starts
 * ProductSubCategoryAndCustomCategoryActivity for a result.
 */
package app.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.ProductGSTClassificationActivity;
import com.o1.shop.ui.activity.ProductSubCategoryAndCustomCategoryActivity;

import java.util.HashMap;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;

public class GstClassificationClickListener implements View.OnClickListener {
    public final CategoryAdapter owner;
    /**
     * Fixed when the listener is created, so the same index is read from the adapter's list on
     * every click.
     */
    public final int position;

    public GstClassificationClickListener(CategoryAdapter categoryAdapter, int pos) {
        this.owner = categoryAdapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        CategoryAdapter.CategoryClickListener listener = owner.listener;
        long id = owner.categories.get(position).getId().longValue();
        String name = owner.categories.get(position).getName();
        // The listener has to be this activity, because its fields supply most of the extras sent
        // below.
        ProductGSTClassificationActivity productGSTClassificationActivity = (ProductGSTClassificationActivity) listener;
        // A category id of 0 makes the click do nothing: no event is tracked and no screen is
        // opened.
        if (id != 0) {
            HashMap<String, String> eventPropertiesMap = UiUtils.createMapOfTwoPairs("PAGE_NAME", "CLASSIFICATION_LISTING_PRODUCT",
                    "CLASSIFICATION_CATEGORY", name);
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            // Tracks "USER_CLICKED_VIEW" with the page name and the clicked category name, sent to
            // a single analytics platform.
            AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
            event.eventProperties = eventPropertiesMap;
            event.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(event);

            long productCategoryId = productGSTClassificationActivity.productCategoryId;
            long productId = productGSTClassificationActivity.productId;
            boolean showCustomCategoryLabel = productGSTClassificationActivity.showGstLabel;
            long lastResumeTime = productGSTClassificationActivity.lastResumeTime;
            String callerState = productGSTClassificationActivity.callerState;
            String callingActivityClassName = productGSTClassificationActivity.callingActivityClassName;
            Intent intent1 = new Intent(productGSTClassificationActivity, ProductSubCategoryAndCustomCategoryActivity.class);
            Bundle bundle = new Bundle();
            // The receiving activity reads these keys by exactly these names. customGstCategoryId
            // carries the clicked id, and isDatabaseChanged carries the activity's showGstLabel
            // flag.
            bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
            bundle.putLong("customGstCategoryId", id);
            bundle.putLong("productCategoryId", productCategoryId);
            bundle.putString("callerState", callerState);
            bundle.putLong("startTimeForGSTClassification", lastResumeTime);
            bundle.putLong("productId", productId);
            bundle.putString("nameOfCategory", name);
            bundle.putString("BUNDLE_CALLING_ACTIVITY_CLASS_NAME", callingActivityClassName);
            bundle.putBoolean("isDatabaseChanged", showCustomCategoryLabel);
            intent1.putExtras(bundle);
            // The activity's result handler receives request code 123 for this launch.
            productGSTClassificationActivity.startActivityForResult(intent1, 123);
        }
    }
}
