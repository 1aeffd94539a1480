/*
 * Handles two buttons on the wholesaler list screen: kind 0 opens YourCatalogActivity, and kind 1
 * logs a cart-icon event and opens CartDetailActivity. The view field supplies the Context for
 * intents and analytics, while the activity field, cast to WholesalerListActivity, is the one that
 * starts the new screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.wholesalerList.WholesalerListActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.google.gson.Gson;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class WholesalerCartClickListener implements View.OnClickListener {

    public final int kind;
    public final Object view;
    public final Object activity;

    public WholesalerCartClickListener(int kind, Object view, Object activity) {
        this.kind = kind;
        this.view = view;
        this.activity = activity;
    }

    // kind 0 opens the catalogs, 1 opens the cart
    @Override
    public final void onClick(View v) {

        switch (kind) {
            case 0: {
                Activity wholesalerListActivity = (WholesalerListActivity) activity;
                YourCatalogActivity.Companion companion = YourCatalogActivity.Companion;
                Context context = ((View) view).getContext();
                // The intent factory gets the fixed values 1 and 0L.
                wholesalerListActivity.startActivity(companion.createIntent(context, 1, 0L));
                break;
            }
            case 1: {
                Context context_param = ((View) view).getContext();
                // The static action value from AnalyticsErrorReporter is used as both SOURCE and
                // PAGE_NAME.
                String sourcePageName = AnalyticsErrorReporter.action;
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("SOURCE", sourcePageName);
                eventProperties.put("PAGE_NAME", sourcePageName);
                // The event goes to AnalyticsTracker and again as JSON to logAnalyticsEvent; any
                // exception is reported and swallowed, so the cart still opens.
                try {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(context_param);
                    tracker.trackEvent("REACT_RECORD_CART_ICON_PRESSED", tracker.buildProperties(eventProperties), true);
                    HashMap eventNameMap = MapsKt.hashMapOf(new Pair<>("eventName", "REACT_RECORD_CART_ICON_PRESSED"));
                    ShopUtilsKt.logAnalyticsEvent(context_param, new Gson().toJson(eventNameMap), new Gson().toJson(eventProperties));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                Activity wholesalerListActivity = (WholesalerListActivity) activity;
                Context context2 = ((View) view).getContext();
                // An explicit intent is built directly here rather than through
                // CartDetailActivity.createIntent.
                wholesalerListActivity.startActivity(new Intent(context2, CartDetailActivity.class));
                break;
            }
            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }
}
