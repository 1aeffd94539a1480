/*
 * Handles the add-coupon button on the coupon management screen. It finds the coupon list fragment
 * for the visible pager page, maps that fragment's list type to a page name, logs an
 * ADD_COUPONS_CLICKED analytics event carrying that name, and then opens the coupon addition
 * screen for a result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.o1.shop.ui.activity.CouponCodeAdditionActivity;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.store.ui.CouponCodeListFragment;
import app.ui.adapter.MutableFragmentAdapter;

import java.util.HashMap;

public final class AddCouponClickListener implements View.OnClickListener {
    /**
     * Instance variable for to get the current context.
     */
    public final CouponCodeManagementActivity activity;
    
    /**
     * Constructor of the AddCouponClickListener class
     *
     * @param activity - Instance of the CouponCodeManagementActivity class
     */
    public AddCouponClickListener(final CouponCodeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        String listType = "";
        AppAnalyticsManager analyticsManager;
        final MutableFragmentAdapter pagerAdapter;
        pagerAdapter = activity.pagerAdapter;

        final int position;
        position = activity.viewPager.getCurrentItem();

        final Fragment fragment;
        // Asks the activity's pager adapter for the fragment at the visible position and casts it,
        // so every page in that pager must be a CouponCodeListFragment.
        fragment = pagerAdapter.createFragment(position);

        final CouponCodeListFragment codeListFragment;
        codeListFragment = (CouponCodeListFragment) fragment;

        listType = codeListFragment.listType;
        
        String pageName = "";
        // A null list type becomes an empty string so the equalsIgnoreCase checks below can run;
        // any type other than active, inactive or deleted (case ignored) leaves PAGE_NAME empty.
        if(listType == null) {
            listType = "";   
        }
        
        HashMap<String, Object> eventProperties = new HashMap<>();

        if(listType.equalsIgnoreCase("active")) {
            pageName = "ACTIVE_COUPONS_TAB";
        }
        else if(listType.equalsIgnoreCase("inactive")) {
            pageName = "INACTIVE_COUPONS_TAB";
        }
        else if(listType.equalsIgnoreCase("deleted")) {
            pageName = "DELETED_COUPONS_TAB";
        }

        eventProperties.put("PAGE_NAME", pageName);

        // The analytics manager is a static singleton that must be set up when the app starts;
        // this check only writes an error log.
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        analyticsManager = AppAnalyticsManager.instance;

        final AnalyticsEvent event = new AnalyticsEvent("ADD_COUPONS_CLICKED");
        event.eventProperties = eventProperties;
        event.addPlatform(Platform.CLEVER_TAP);
        analyticsManager.trackEvent(event);
        // Request code 500 lets the activity pick out the addition screen's reply in
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, CouponCodeAdditionActivity.class),
                500);
    }
}
