/*
 * Handles the four toolbar icons of the segment feed, chosen by mode: catalogs, cart, search and
 * back. The clicked View is ignored, and every context comes from the stored view or from the
 * fragment's own view and activity. The three forward modes push the segment-feed page name onto
 * the tracker's source stack, then send any analytics, then start the next activity. Analytics
 * failures inside the try blocks are reported and swallowed, so navigation still happens. Any mode
 * outside 0 to 3 throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.factory.ShopUtilsKt;
import app.store.ui.BaseListFragment;
import app.catalog.feed4.SegmentFeedFragment;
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

// Toolbar icons of the segment feed: 0 catalogs, 1 cart, 2 search, 3 back.
public final class FragmentToolbarClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * This View is cast on each click, and its context feeds the tracker and most intents. The
     * onClick parameter of the same name shadows this field, which is why the code reads
     * this.view.
     */
    public final Object view;
    /**
     * This is cast to SegmentFeedFragment in every branch, so any other object fails with
     * ClassCastException on click.
     */
    public final Object fragment;

    public FragmentToolbarClickListener(int idx, Object obj1, Object obj2) {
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
                    if (i != 3) {
                        throw null;
                    }
                    // Back: the tracker's source stack is popped and then reset before finishHost
                    // is called on the fragment.
                    AnalyticsTracker.getInstance(((View) this.view).getContext()).popSourceRealEstate();
                    AnalyticsTracker.getInstance(((View) this.view).getContext()).resetSourcePageStack();
                    BaseListFragment segmentFeedFragment = (SegmentFeedFragment) this.fragment;
                    SegmentFeedFragment.Companion companion = SegmentFeedFragment.Companion;
                    segmentFeedFragment.finishHost();
                    return;
                }
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(((View) this.view).getContext());
                Intrinsics.checkNotNullExpressionValue(analyticsTracker, "AnalyticsTracker.getInstance(context)");
                // Search: this feed is pushed as the source page before any event is sent or the
                // search screen starts.
                analyticsTracker.pushSourcePageName("SEGMENT_FEED");
                View view2 = ((SegmentFeedFragment) this.fragment).getView();
                // getView returns null once the fragment's view is destroyed. Intrinsics.throwNpe
                // then throws, so a tap at that point fails before any analytics are sent.
                if (view2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(view2, "view!!");
                Context context = view2.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view!!.context");
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter("SEGMENT_FEED", "sourcePageName");
                try {
                    // The same property map goes to two sinks: the tracker's sendEvent, and
                    // logAnalyticsEvent as two Gson JSON strings, one with the event name and one
                    // with the properties. For example, the properties serialize to
                    // {"SOURCE_PAGE_NAME":"SEGMENT_FEED"}.
                    HashMap mapOf = MapsKt.hashMapOf(new Pair<>("SOURCE_PAGE_NAME", "SEGMENT_FEED"));
                    AnalyticsTracker analyticsTracker6 = AnalyticsTracker.getInstance(context);
                    analyticsTracker6.sendEvent("REACT_RECORD_SEARCH_ICON_CLICKED", analyticsTracker6.buildEventProperties(mapOf), true);
                    HashMap hashMap5 = new HashMap<>();
                    hashMap5.put("eventName", "REACT_RECORD_SEARCH_ICON_CLICKED");
                    ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(hashMap5), new Gson().toJson(mapOf));
                } catch (Exception e) {
                    // An exception from either sink is reported and dropped, so the search screen
                    // still opens.
                    AnalyticsErrorReporter.reportException(e);
                }
                // The search intent is built on the fragment's view context but started from its
                // activity. A fragment with no activity throws here.
                Activity activity = ((SegmentFeedFragment) this.fragment).getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                View view4 = ((SegmentFeedFragment) this.fragment).getView();
                if (view4 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(view4, "view!!");
                Context context5 = view4.getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "view!!.context");
                Intrinsics.checkNotNullParameter(context5, "context");
                activity.startActivity(new Intent(context5, SearchActivity.class));
                return;
            }
            AnalyticsTracker analyticsTracker2 = AnalyticsTracker.getInstance(((View) this.view).getContext());
            Intrinsics.checkNotNullExpressionValue(analyticsTracker2, "AnalyticsTracker.getInstance(context)");
            analyticsTracker2.pushSourcePageName("SEGMENT_FEED");
            Context context2 = ((View) this.view).getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            Intrinsics.checkNotNullParameter(context2, "context");
            // Cart: SOURCE and PAGE_NAME both take AnalyticsErrorReporter.action as read at click
            // time. A null there fails the check below, outside the try, before any event is sent.
            String str = AnalyticsErrorReporter.action;
            Intrinsics.checkNotNullExpressionValue(str, "AnalyticsConfig.SOURCE_PAGE_NAME");
            Intrinsics.checkNotNullParameter(str, "source");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("SOURCE", str);
            hashMap.put("PAGE_NAME", str);
            Intrinsics.checkNotNullParameter("REACT_RECORD_CART_ICON_PRESSED", "eventName");
            Intrinsics.checkNotNullParameter(hashMap, "eventProperties");
            try {
                AnalyticsTracker analyticsTracker3 = AnalyticsTracker.getInstance(context2);
                analyticsTracker3.sendEvent("REACT_RECORD_CART_ICON_PRESSED", analyticsTracker3.buildEventProperties(hashMap), true);
                HashMap hashMap2 = MapsKt.hashMapOf(new Pair<>("eventName", "REACT_RECORD_CART_ICON_PRESSED"));
                ShopUtilsKt.logAnalyticsEvent(context2, new Gson().toJson(hashMap2), new Gson().toJson(hashMap));
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
            View view3 = ((SegmentFeedFragment) this.fragment).getView();
            if (view3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkNotNullExpressionValue(view3, "view!!");
            Context context3 = view3.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "view!!.context");
            Intrinsics.checkNotNullParameter(context3, "context");
            // These checks run on literal strings and always pass.
            Intrinsics.checkNotNullParameter("CART_ICON_CLICKED", "actionName");
            Intrinsics.checkNotNullParameter("", "actionType");
            Intrinsics.checkNotNullParameter("CATEGORY_L2", "source");
            HashMap<String, Object> hashMap3 = new HashMap<>();
            hashMap3.put("ACTION_NAME", "CART_ICON_CLICKED");
            hashMap3.put("ACTION_TYPE", "");
            hashMap3.put("SOURCE", "CATEGORY_L2");
            Intrinsics.checkNotNullParameter("USER_PERFORMED_ACTION", "eventName");
            Intrinsics.checkNotNullParameter(hashMap3, "eventProperties");
            // This is a separate try block, so a failure in the first cart event does not stop
            // this one, and neither failure stops the cart screen from opening.
            try {
                AnalyticsTracker analyticsTracker4 = AnalyticsTracker.getInstance(context3);
                analyticsTracker4.sendEvent("USER_PERFORMED_ACTION", analyticsTracker4.buildEventProperties(hashMap3), true);
                HashMap hashMap4 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                ShopUtilsKt.logAnalyticsEvent(context3, new Gson().toJson(hashMap4), new Gson().toJson(hashMap3));
            } catch (Exception e2) {
                AnalyticsErrorReporter.reportException(e2);
            }
            Fragment segmentFeedFragment3 = (SegmentFeedFragment) this.fragment;
            SingleLiveEvent<Unit> refreshEvent = CartDetailActivity.refreshEvent;
            Context context6 = ((View) this.view).getContext();
            Intrinsics.checkNotNullExpressionValue(context6, "context");
            Intrinsics.checkNotNullParameter(context6, "context");
            // Unlike search, the cart intent is started through the fragment and uses the stored
            // view's context, so this step needs no getActivity check.
            segmentFeedFragment3.startActivity(new Intent(context6, CartDetailActivity.class));
            return;
        }
        // Catalogs: this feed is pushed as the source page, then the catalog screen starts from
        // createIntent with the arguments 1 and 0L.
        AnalyticsTracker analyticsTracker5 = AnalyticsTracker.getInstance(((View) this.view).getContext());
        Intrinsics.checkNotNullExpressionValue(analyticsTracker5, "AnalyticsTracker.getInstance(context)");
        analyticsTracker5.pushSourcePageName("SEGMENT_FEED");
        Fragment segmentFeedFragment4 = (SegmentFeedFragment) this.fragment;
        YourCatalogActivity.Companion companion4 = YourCatalogActivity.Companion;
        Context context4 = ((View) this.view).getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        segmentFeedFragment4.startActivity(companion4.createIntent(context4, 1, 0L));
    }
}
