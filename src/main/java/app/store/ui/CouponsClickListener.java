/*
 * Handles a tap on the coupons entry of a list fragment. It first logs a USER_CLICKED_VIEW event
 * with VIEW_TEXT set to COUPONS for a single analytics platform, then opens
 * CouponCodeManagementActivity in coupon edit mode from the fragment it was built with. The
 * AppAnalyticsManager singleton must already be set. If it is not, an error is logged and a
 * null-pointer exception is thrown before any activity starts.
 */
package app.store.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.CouponCodeManagementActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.ui.listeners.BaseActivity;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class CouponsClickListener implements View.OnClickListener {

    public final BaseListFragment fragment;

    public CouponsClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseListFragment fragment = this.fragment;
        HashMap<String, Object> eventAttributes = new HashMap<>();
        eventAttributes.put("VIEW_TEXT", "COUPONS");
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
        if (appAnalyticsManager == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter("USER_CLICKED_VIEW", "eventName");
        Intrinsics.checkNotNullParameter(eventAttributes, "eventProperties");
        AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
        event.eventProperties = eventAttributes;
        event.forPlatforms(Platform.CLEVER_TAP);
        appAnalyticsManager.trackEvent(event);

        final Intent storeCouponsListingIntent = new Intent(fragment.getHostActivity(),
                CouponCodeManagementActivity.class);
        // Starts from BaseActivity's mandatory extras so the target gets them, then adds the
        // edit-mode flag on top.
        final Bundle couponsBundle = BaseActivity.createMandatoryExtras();
        couponsBundle.putBoolean("BUNDLE_IS_EDIT_COUPONS_MODE", true);
        storeCouponsListingIntent.putExtras(couponsBundle);
        // The fragment starts the activity, so its host activity launches it.
        fragment.startActivity(storeCouponsListingIntent);
    }

}
