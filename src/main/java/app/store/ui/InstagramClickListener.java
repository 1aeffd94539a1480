/*
 * Click handler for the Instagram tile on ProductInventoryFragment. It records a view-click
 * analytics event, then either switches the host's pager or starts the Instagram login for a
 * result.
 */
package app.store.ui;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.InstagramLoginActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import java.util.HashMap;

import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.core.bundle.UiUtils;
import app.util.AppUtils;

/**
 * The inventory screen's "Instagram" tile: with a linked account the inventory screen moves to its
 * Instagram page; otherwise the Instagram login starts (request code 100, as the add-products
 * sheet uses).
 */
public final class InstagramClickListener implements View.OnClickListener {
    public final ProductInventoryFragment fragment;

    public InstagramClickListener(ProductInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = fragment.getHostActivity();
        // Without an activity nothing is started and no event is tracked.
        if (activity == null) {
            return;
        }
        HashMap<String, Object> properties = UiUtils.createMapOfTwoPairs("PAGE_NAME", "ADD/MANAGE_PRODUCTS", "VIEW_NAME", "INSTAGRAM");
        AppAnalyticsManager.getInstance().trackEvent("USER_CLICKED_VIEW", properties, Platform.CLEVER_TAP);
        // Both conditions are needed: a linked account inside any other host activity also takes
        // the login branch.
        if (AppUtils.isInstagramLinked(activity) && activity instanceof StoreInventoryManagementActivity) {
            ((StoreInventoryManagementActivity) activity).viewPager.setCurrentItem(1);
        } else {
            String token = AppUtils.getAuthToken(activity);
            // The login URL is built from the auth token. Because startActivityForResult is called
            // on the activity, the result with code 100 goes to the activity's onActivityResult,
            // not to the fragment.
            activity.startActivityForResult(InstagramLoginActivity.createLoginIntent(activity, AppUtils.getInstagramAuthUrl(token)), 100);
        }
    }
}
