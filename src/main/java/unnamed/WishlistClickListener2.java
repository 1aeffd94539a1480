/*
 * Handles two clicks on the wishlist screen: mode 0 acts as the back key, and mode 1 resets the
 * user status in the view model and then logs a click on the cancel cross. The event goes to the
 * analytics tracker and also, as JSON strings, to logAnalyticsEvent.
 */
package unnamed;

import android.view.View;

import com.o1.shop.ui.wishlist.WishlistActivity;

import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class WishlistClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public WishlistClickListener2(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((WishlistActivity) this.activity).onBackPressed();
                return;
            // The reset runs before the logging, so it takes effect even if the event fails.
            // Tracking errors are reported, and the method returns either way.
            case 1:
                ((WishlistActivity) this.activity).getViewModel().resetUserStatus();
                WishlistActivity wishlistActivity = (WishlistActivity) this.activity;
                Intrinsics.checkNotNullParameter(wishlistActivity, "context");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("VIEW_NAME", "BRC_CANCEL_CROSS");
                hashMap.put("VIEW_TYPE", "IMAGE_VIEW");
                Intrinsics.checkNotNullParameter("USER_CLICKED_VIEW", "eventName");
                Intrinsics.checkNotNullParameter(hashMap, "eventProperties");
                try {
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(wishlistActivity);
                    instance.sendEvent("USER_CLICKED_VIEW", instance.buildEventProperties(hashMap), true);
                    HashMap eventMap = MapsKt.hashMapOf(new Pair<>("eventName", "USER_CLICKED_VIEW"));
                    // Both arguments are JSON objects: {"eventName":"USER_CLICKED_VIEW"} and the
                    // map holding the view name and view type.
                    ShopUtilsKt.logAnalyticsEvent(wishlistActivity, new Gson().toJson(eventMap), new Gson().toJson(hashMap));
                    return;
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                    return;
                }
            default:
                // Other modes throw a NullPointerException.
                throw null;
        }
    }
}
