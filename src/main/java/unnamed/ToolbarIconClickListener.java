/*
 * Handles the three toolbar icons of the wholesale feed, chosen by mode: catalogs, cart and
 * search. Every branch first calls trackPageExit on the fragment; cart and search then send
 * analytics events. Each branch finally starts the target activity from the fragment with the
 * stored view's context. Unlike the segment-feed listener, this one pushes no source page name.
 * Analytics failures are reported and swallowed so navigation still runs, and other modes throw a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.factory.ShopUtilsKt;
import app.wholesaler.feed.WholesalerFeedFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.ui.decor.SingleLiveEvent;

import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.search.SearchActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import java.util.HashMap;
import kotlin.Pair;
import kotlin.Unit;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

// Toolbar icons of the wholesale feed: 0 opens catalogs, 1 opens the cart, 2 opens search.
public final class ToolbarIconClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * This View is read only for its context; the onClick parameter of the same name is ignored.
     */
    public final Object view;
    /**
     * This is cast to WholesalerFeedFragment on each click. The fragment must be attached for its
     * startActivity to work.
     */
    public final Object fragment;

    public ToolbarIconClickListener(int idx, Object obj1, Object obj2) {
        this.mode = idx;
        this.view = obj1;
        this.fragment = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                ((WholesalerFeedFragment) this.fragment).trackPageExit();
                // Search: after page exit is tracked, the search event goes to the tracker and, as
                // Gson JSON, to logAnalyticsEvent. For example, the properties serialize to
                // {"SOURCE_PAGE_NAME":"WHOLESALE_FEED"}.
                Context context2 = ((View) this.view).getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                Intrinsics.checkNotNullParameter(context2, "context");
                Intrinsics.checkNotNullParameter("WHOLESALE_FEED", "sourcePageName");
                try {
                    HashMap mapOf = MapsKt.hashMapOf(new Pair<>("SOURCE_PAGE_NAME", "WHOLESALE_FEED"));
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context2);
                    analyticsTracker.sendEvent("REACT_RECORD_SEARCH_ICON_CLICKED", analyticsTracker.buildEventProperties(mapOf), true);
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("eventName", "REACT_RECORD_SEARCH_ICON_CLICKED");
                    ShopUtilsKt.logAnalyticsEvent(context2, new Gson().toJson(hashMap), new Gson().toJson(mapOf));
                } catch (Exception e) {
                    // A failure in either sink is only reported, so SearchActivity still starts.
                    AnalyticsErrorReporter.reportException(e);
                }
                Fragment wholesalerFeedFragment = (WholesalerFeedFragment) this.fragment;
                Context context3 = ((View) this.view).getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                Intrinsics.checkNotNullParameter(context3, "context");
                wholesalerFeedFragment.startActivity(new Intent(context3, SearchActivity.class));
                return;
            }
            ((WholesalerFeedFragment) this.fragment).trackPageExit();
            Context context4 = ((View) this.view).getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "context");
            Intrinsics.checkNotNullParameter(context4, "context");
            // Cart: SOURCE and PAGE_NAME both carry AnalyticsErrorReporter.action as read at click
            // time. A null there fails the check below, outside the try, and the cart screen never
            // opens.
            String str = AnalyticsErrorReporter.action;
            Intrinsics.checkNotNullExpressionValue(str, "AnalyticsConfig.SOURCE_PAGE_NAME");
            Intrinsics.checkNotNullParameter(str, "source");
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("SOURCE", str);
            hashMap2.put("PAGE_NAME", str);
            Intrinsics.checkNotNullParameter("REACT_RECORD_CART_ICON_PRESSED", "eventName");
            Intrinsics.checkNotNullParameter(hashMap2, "eventProperties");
            // Only the cart icon event is sent here; this feed records no USER_PERFORMED_ACTION
            // event.
            try {
                AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance(context4);
                analyticsTracker2.sendEvent("REACT_RECORD_CART_ICON_PRESSED", analyticsTracker2.buildEventProperties(hashMap2), true);
                HashMap hashMap3 = MapsKt.hashMapOf(new Pair<>("eventName", "REACT_RECORD_CART_ICON_PRESSED"));
                ShopUtilsKt.logAnalyticsEvent(context4, new Gson().toJson(hashMap3), new Gson().toJson(hashMap2));
            } catch (Exception e2) {
                AnalyticsErrorReporter.reportException(e2);
            }
            Fragment fragment = (WholesalerFeedFragment) this.fragment;
            SingleLiveEvent<Unit> refreshEvent = CartDetailActivity.refreshEvent;
            Context context6 = ((View) this.view).getContext();
            Intrinsics.checkNotNullExpressionValue(context6, "context");
            Intrinsics.checkNotNullParameter(context6, "context");
            fragment.startActivity(new Intent(context6, CartDetailActivity.class));
            return;
        }
        ((WholesalerFeedFragment) this.fragment).trackPageExit();
        // Catalogs: after page exit is tracked, the catalog screen starts via createIntent with 1
        // and 0L. This is the only branch that sends no analytics events.
        Fragment wholesalerFeedFragment3 = (WholesalerFeedFragment) this.fragment;
        YourCatalogActivity.Companion companion3 = YourCatalogActivity.Companion;
        Context context8 = ((View) this.view).getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "context");
        wholesalerFeedFragment3.startActivity(companion3.createIntent(context8, 1, 0L));
    }
}
