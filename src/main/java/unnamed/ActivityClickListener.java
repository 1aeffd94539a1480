/*
 * Dispatches a click to one of three actions on a SupplyOrderDetailsMainActivity, chosen by the
 * mode fixed at construction. Mode 0 closes the screen, and mode 1 opens the catalog screen. Mode
 * 2 records a cart-icon analytics event and then opens the cart detail screen. The activity is
 * held as Object and cast on every click, so the mode and the activity's type must match or the
 * cast throws.
 */
package unnamed;

import android.view.View;

import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.ui.decor.SingleLiveEvent;

import com.google.gson.Gson;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public ActivityClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((SupplyOrderDetailsMainActivity) this.activity).finish();
                return;
            case 1:
                SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity = (SupplyOrderDetailsMainActivity) this.activity;
                // Opens the catalog screen, passing 1 and 0L to its intent factory along with the
                // activity as context.
                supplyOrderDetailsMainActivity.startActivity(YourCatalogActivity.Companion.createIntent(supplyOrderDetailsMainActivity, 1, 0L));
                return;
            case 2:
                SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity2 = (SupplyOrderDetailsMainActivity) this.activity;
                Intrinsics.checkParameterIsNotNull(supplyOrderDetailsMainActivity2, "context");
                String sourcePageName = AnalyticsErrorReporter.action;
                // These Kotlin checks throw if the source page name is null, before any map is
                // built or event sent.
                Intrinsics.checkExpressionValueIsNotNull(sourcePageName, "AnalyticsConfig.SOURCE_PAGE_NAME");
                Intrinsics.checkParameterIsNotNull(sourcePageName, "source");
                // SOURCE and PAGE_NAME both carry the same source page name.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("SOURCE", sourcePageName);
                hashMap.put("PAGE_NAME", sourcePageName);
                Intrinsics.checkParameterIsNotNull("REACT_RECORD_CART_ICON_PRESSED", "eventName");
                Intrinsics.checkParameterIsNotNull(hashMap, "eventProperties");
                // Analytics failures are caught and reported, so the cart screen below still opens
                // even when sending or logging the event throws.
                try {
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(supplyOrderDetailsMainActivity2);
                    instance.sendEvent("REACT_RECORD_CART_ICON_PRESSED", instance.buildEventProperties(hashMap), true);
                    // The event name and the properties are serialised to JSON separately with
                    // Gson and handed to the shop logger as two strings.
                    String json = new Gson().toJson(MapsKt.hashMapOf(new Pair("eventName", "REACT_RECORD_CART_ICON_PRESSED")));
                    ShopUtilsKt.logAnalyticsEvent(supplyOrderDetailsMainActivity2, json, new Gson().toJson(hashMap));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                SupplyOrderDetailsMainActivity supplyOrderDetailsMainActivity3 = (SupplyOrderDetailsMainActivity) this.activity;
                SingleLiveEvent<Unit> singleLiveEvent = CartDetailActivity.refreshEvent;
                supplyOrderDetailsMainActivity3.startActivity(CartDetailActivity.createIntent(supplyOrderDetailsMainActivity3));
                return;
            default:
                // Any mode other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }
}
