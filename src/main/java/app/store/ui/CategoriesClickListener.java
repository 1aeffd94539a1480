/*
 * Holds the inventory fragment; a tap sends one analytics event and then starts the category list
 * through the fragment.
 */
package app.store.ui;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.StoreCategoryListActivity;

import java.util.HashMap;

import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.ui.listeners.BaseActivity;

/**
 * The inventory screen's "Categories" tile: logs the click and opens the store's category list.
 */
public final class CategoriesClickListener implements View.OnClickListener {
    public final ProductInventoryFragment fragment;

    public CategoriesClickListener(ProductInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The properties name this page and the CATEGORIES view and go out as USER_CLICKED_VIEW on
        // the CLEVER_TAP platform.
        HashMap<String, Object> properties = UiUtils.createMapOfTwoPairs("PAGE_NAME", "ADD/MANAGE_PRODUCTS", "VIEW_NAME", "CATEGORIES");
        AppAnalyticsManager.getInstance().trackEvent("USER_CLICKED_VIEW", properties, Platform.CLEVER_TAP);
        Intent intent = new Intent(fragment.getActivity(), StoreCategoryListActivity.class);
        // Every launch carries the extras from BaseActivity.createMandatoryExtras.
        intent.putExtras(BaseActivity.createMandatoryExtras());
        fragment.startActivity(intent);
    }
}
