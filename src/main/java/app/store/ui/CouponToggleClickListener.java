/*
 * Handles the confirm button of a coupon dialog. It dismisses the dialog, sends analytics, builds
 * an update request and passes it to the fragment's updateCouponStatus2 together with the list
 * position. status selects the change: 100 makes the coupon inactive and any other value deletes
 * it. couponId and showOnWebstore go into the request unchanged.
 */
package app.store.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import com.ixneto.coupons.CouponUpdateRequestModel;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class CouponToggleClickListener implements View.OnClickListener {
    public final CouponCodeListFragment owner; public final Dialog dialog; public final int status; public final long couponId; public final boolean showOnWebstore; public final int listPosition;

    public CouponToggleClickListener(CouponCodeListFragment owner, Dialog dialog, int status, long couponId, boolean showOnWebstore, int listPosition) {
        this.owner = owner;
        this.dialog = dialog;
        this.status = status;
        this.couponId = couponId;
        this.showOnWebstore = showOnWebstore;
        this.listPosition = listPosition;
    }

    public final void onClick(View it) {
        CouponCodeListFragment owner = this.owner; Dialog dialog = this.dialog; int status = this.status; long couponId = this.couponId; boolean showOnWebstore = this.showOnWebstore; int listPosition = this.listPosition;
            Platform platform = Platform.CLEVER_TAP;
            dialog.dismiss();
            // Only the delete path adds a COUPON_DELETED event; both paths then send
            // COUPON_TOGGLED_INACTIVE.
            if (status != 100) {
                HashMap data1 = new HashMap();
                // A missing analytics manager is logged, and the null check after it throws, so in
                // that case neither the request nor updateCouponStatus2 is reached.
                if(AppAnalyticsManager.instance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
                if (analyticsManager == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullParameter("COUPON_DELETED", "eventName");
                Intrinsics.checkNotNullParameter(data1, "eventProperties");
                AnalyticsEvent event = new AnalyticsEvent("COUPON_DELETED");
                event.eventProperties = data1;
                event.forPlatforms(platform);
                analyticsManager.trackEvent(event);
            }

            final CouponUpdateRequestModel couponUpdateRequestModel = new CouponUpdateRequestModel();
            couponUpdateRequestModel.setCouponId(couponId);
            couponUpdateRequestModel.setShowOnWebstore(showOnWebstore);
            // For example, status 100 sends inactive, while status 200 falls to the other branch
            // and sends deleted.
            couponUpdateRequestModel.setUpdatedCouponStatus(status == 100 ? "inactive" : "deleted");

            HashMap data = new HashMap();
            if(AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
            if (analyticsManager == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Sent on every click, whichever status was passed in.
            Intrinsics.checkNotNullParameter("COUPON_TOGGLED_INACTIVE", "eventName");
            Intrinsics.checkNotNullParameter(data, "eventProperties");
            AnalyticsEvent event = new AnalyticsEvent("COUPON_TOGGLED_INACTIVE");
            event.eventProperties = data;
            event.forPlatforms(platform);
            analyticsManager.trackEvent(event);

            // Called last, after all analytics, with the row position of the coupon in the list.
            owner.updateCouponStatus2(couponId, couponUpdateRequestModel, listPosition, false);
    }
}
