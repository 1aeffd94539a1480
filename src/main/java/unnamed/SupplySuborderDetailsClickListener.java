/*
 * Handles three clicks on the supply suborder details screen: mode 0 closes it, mode 1 opens the
 * catalogs screen, and mode 2 logs a cart-icon event and then opens the cart. In mode 2 the event
 * goes to the analytics tracker and is also passed as two JSON strings to logAnalyticsEvent.
 * Failures there are reported and do not stop the cart from opening.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SupplySuborderDetailsClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    /**
     * i selects the case in onClick, and obj must be a SupplySuborderDetailsMainActivity in every
     * mode.
     */
    public SupplySuborderDetailsClickListener(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((SupplySuborderDetailsMainActivity) this.activity).finish();
                return;
            case 1:
                SupplySuborderDetailsMainActivity supplySuborderDetailsMainActivity = (SupplySuborderDetailsMainActivity) this.activity;
                YourCatalogActivity.Companion companion = YourCatalogActivity.Companion;
                // Tab 1 with no catalog to open (0L, the default).
                supplySuborderDetailsMainActivity.startActivity(YourCatalogActivity.Companion.createIntent(supplySuborderDetailsMainActivity, 1, 0L));
                return;
            case 2:
                SupplySuborderDetailsMainActivity supplySuborderDetailsMainActivity2 = (SupplySuborderDetailsMainActivity) this.activity;
                Intrinsics.checkNotNullParameter(supplySuborderDetailsMainActivity2, "context");
                // SOURCE and PAGE_NAME both take the same value, whatever
                // AnalyticsErrorReporter.action holds at the moment of the click.
                String str = AnalyticsErrorReporter.action;
                Intrinsics.checkNotNullExpressionValue(str, "AnalyticsConfig.SOURCE_PAGE_NAME");
                Intrinsics.checkNotNullParameter(str, "source");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("SOURCE", str);
                hashMap.put("PAGE_NAME", str);
                String str2 = "REACT_RECORD_CART_ICON_PRESSED";
                Intrinsics.checkNotNullParameter(str2, "eventName");
                Intrinsics.checkNotNullParameter(hashMap, "eventProperties");
                try {
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(supplySuborderDetailsMainActivity2);
                    instance.sendEvent(str2, instance.buildEventProperties(hashMap), true);
                    // The event name is wrapped in a one-entry map so that both arguments are JSON
                    // objects, for example {"eventName":"REACT_RECORD_CART_ICON_PRESSED"} and a
                    // map holding SOURCE and PAGE_NAME.
                    HashMap eventMap = MapsKt.hashMapOf(new Pair<>("eventName", str2));
                    ShopUtilsKt.logAnalyticsEvent(supplySuborderDetailsMainActivity2, new Gson().toJson(eventMap), new Gson().toJson(hashMap));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                Activity supplySuborderDetailsMainActivity3 = (SupplySuborderDetailsMainActivity) this.activity;
                // This runs after the try/catch, so the cart opens even when event logging throws.
                supplySuborderDetailsMainActivity3.startActivity(CartDetailActivity.createIntent(supplySuborderDetailsMainActivity3));
                return;
            default:
                // Modes other than 0 to 2 throw a NullPointerException.
                throw null;
        }
    }
}
