/*
 * On click, logs a click analytics event for the featured-products view of the add/manage products
 * page, then opens StoreInventoryFilterProductsActivity. The intent carries the base activity's
 * mandatory extras plus filter code 101 under "BUNDLE_FILTER_CODE".
 */
package app.store.ui;

import app.ui.listeners.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

public final class FilterProductsClickListener implements View.OnClickListener {
    public final ProductInventoryFragment fragment;

    @Override
    public final void onClick(View it) {

        ProductInventoryFragment fragment = this.fragment;
        HashMap<String, Object> eventProperties = new HashMap();
        eventProperties.put("PAGE_NAME", "ADD/MANAGE_PRODUCTS");
        eventProperties.put("VIEW_NAME", "FEATURED_PRODUCTS");
        AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.Companion.getInstance();
        if (appAnalyticsManager == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
        event.eventProperties = eventProperties;
        // The event is sent to this one platform only.
        event.forPlatforms(Platform.CLEVER_TAP);
        appAnalyticsManager.trackEvent(event);
        FragmentActivity activity = fragment.getActivity();
        int defaultFilterCode = StoreInventoryFilterProductsActivity.defaultFilterCode;
        Intent intent2 = new Intent(activity, StoreInventoryFilterProductsActivity.class);
        // The filter code goes into the same bundle as the mandatory extras, so the activity
        // receives them as one set of extras.
        Bundle mandatoryExtras = BaseActivity.createMandatoryExtras();

        mandatoryExtras.putInt("BUNDLE_FILTER_CODE", 101);
        intent2.putExtras(mandatoryExtras);
        // Started through the fragment, so the fragment must be attached when the click arrives.
        fragment.startActivity(intent2);
    }

    public FilterProductsClickListener(ProductInventoryFragment fragment) {
        this.fragment = fragment;
    }
}
