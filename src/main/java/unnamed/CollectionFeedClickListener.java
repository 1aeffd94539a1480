/*
 * Handles taps on two toolbar icons of a CollectionFeedActivity, chosen by type, in a fixed order:
 * call the activity's onToolbarIconClicked, record an analytics event, then open the next screen.
 * The event goes to AnalyticsTracker.sendEvent and, as two Gson JSON strings (event name map and
 * property map), to ShopUtilsKt.logAnalyticsEvent, both inside one try, so a failure is only
 * reported and navigation still happens. The page name comes from the static
 * AnalyticsErrorReporter.action, so the recorded source is whatever other code stored there last,
 * for example CATEGORY_FEED after FeedToolbarClickListener's cart tap.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.collections.CollectionFeedActivity;
import com.o1.shop.ui.search.SearchActivity;

import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class CollectionFeedClickListener implements View.OnClickListener {
    // Selects the toolbar action: 0 opens the cart, 1 opens search.
    public final int type;
    /**
     * A View whose context is used for the analytics calls; it is cast on every click.
     */
    public final Object rootView;
    /**
     * The CollectionFeedActivity that is notified first and then starts the next screen.
     */
    public final Object owner;

    public CollectionFeedClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.rootView = obj;
        this.owner = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                CollectionFeedActivity.onToolbarIconClicked((CollectionFeedActivity) this.owner);
                Context context = ((View) this.rootView).getContext();
                String str = AnalyticsErrorReporter.action;
                try {
                    // Search logs a single key, SOURCE_PAGE_NAME, holding the shared action value.
                    HashMap hashMapOf = MapsKt.hashMapOf(new Pair<>("SOURCE_PAGE_NAME", str));
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(context);
                    instance.sendEvent("REACT_RECORD_SEARCH_ICON_CLICKED", instance.buildEventProperties(hashMapOf), true);
                    HashMap hashMap = new HashMap();
                    hashMap.put("eventName", "REACT_RECORD_SEARCH_ICON_CLICKED");
                    ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(hashMap), new Gson().toJson(hashMapOf));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                Activity activity = (CollectionFeedActivity) this.owner;
                int i2 = SearchActivity.DEFAULT_INDEX;
                activity.startActivity(new Intent(activity, SearchActivity.class));
                return;
            }
            // Any type other than 0 or 1 reaches throw null, which raises a NullPointerException.
            throw null;
        }
        CollectionFeedActivity.onToolbarIconClicked((CollectionFeedActivity) this.owner);
        Context context2 = ((View) this.rootView).getContext();
        String str2 = AnalyticsErrorReporter.action;
        // Cart logs the same action value under both SOURCE and PAGE_NAME; this one map is both
        // the tracker's properties and the second JSON argument below.
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("SOURCE", str2);
        hashMap2.put("PAGE_NAME", str2);
        try {
            AnalyticsTracker toolManager = AnalyticsTracker.getInstance(context2);
            toolManager.sendEvent("REACT_RECORD_CART_ICON_PRESSED", toolManager.buildEventProperties(hashMap2), true);
            HashMap hashMap3 = MapsKt.hashMapOf(new Pair<>("eventName", "REACT_RECORD_CART_ICON_PRESSED"));
            ShopUtilsKt.logAnalyticsEvent(context2, new Gson().toJson(hashMap3), new Gson().toJson(hashMap2));
        } catch (Exception e2) {
            AnalyticsErrorReporter.reportException(e2);
        }
        // Reached even when logging failed, because the catch only reports the exception.
        Activity activity2 = (CollectionFeedActivity) this.owner;
        activity2.startActivity(new Intent(activity2, CartDetailActivity.class));
    }
}
