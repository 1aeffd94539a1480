/*
 * Shows the color options for a product's variants, passing variantNameList, color_array,
 * variantList and product to VariantOptionsAdapter, with an add button whose clicks go to this
 * activity's inherited click handling. loadExtras runs before those fields are read, and the page
 * view is logged once on creation as well as on return from the background.
 */
package com.o1.shop.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;

import app.ui.listeners.ProductVariantActivity;
import app.ui.adapter.VariantOptionsAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.util.AnalyticsErrorReporter;
import java.util.HashMap;

public class ColorVariantActivity extends ProductVariantActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_variant);
        setupAppToolbar(0, getString(R.string.select_color), R.layout.toolbar_size_variant);
        this.loadExtras();
        CustomFontButton addCustomColor = findViewById(R.id.add_variant);
        // Passing this means ProductVariantActivity implements View.OnClickListener and handles
        // the add button.
        addCustomColor.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.color_recvyer_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // The adapter gets the full color_array together with the product's existing names and
        // variants.
        recyclerView.setAdapter(new VariantOptionsAdapter(this, variantNameList, getResources().getStringArray(R.array.color_array), variantList, product));
        this.onReturnFromBackground();
    }

    @Override
    public void onReturnFromBackground() {
        try {
            HashMap<String,Object> properties = new HashMap<String,Object>();
            properties.put("PAGE_NAME", "PRODUCT_COLOR_PAGE");
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            AnalyticsEvent pageViewedEvent = new AnalyticsEvent("PAGE_VIEWED");
            pageViewedEvent.eventProperties = properties;
            pageViewedEvent.addPlatform(Platform.CLEVER_TAP);
            analyticsManager.trackEvent(pageViewedEvent);
            pageName = "VARIANT_SELECTION_COLOR";
            pendingParams = new HashMap<>();
            pendingParams.put("PAGE_NAME", pageName);
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.pendingExtras);
            AnalyticsErrorReporter.currentPageName = pageName;
        }catch (Exception e){
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onSessionCleared() {

    }
}
