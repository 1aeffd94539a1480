/*
 * Handles four toolbar taps on a PopularLeafFeedFragment, chosen by type. Catalogs (0), search (1)
 * and cart (3) push CATEGORY_FEED onto the tracker's source page names before logging and leaving,
 * while back (2) pops the source page name and source real estate and finishes the hosting screen.
 * Each analytics step sends its map through AnalyticsTracker.sendEvent and then, as Gson JSON, to
 * ShopUtilsKt.logAnalyticsEvent inside a try, so a logging failure is only reported and the
 * navigation after it still runs. The fragment's leafCategoryName picks the SOURCE value for
 * catalogs and search.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.search.SearchActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import app.factory.ShopUtilsKt;
import app.catalog.feed3.PopularLeafFeedFragment;
import app.store.ui.BaseListFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class FeedToolbarClickListener implements View.OnClickListener {
    // Selects the toolbar action: 0 catalogs, 1 search, 2 leave the screen, 3 cart.
    public final int type;
    /**
     * View used for contexts and, for search, as the parent in which the search button is found.
     */
    public final Object rootView;
    /**
     * The PopularLeafFeedFragment that supplies the category name and starts or finishes screens.
     */
    public final Object owner;

    public FeedToolbarClickListener(int type, Object rootView, Object owner) {
        this.type = type;
        this.rootView = rootView;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(((View) this.rootView).getContext());
                // Search, catalogs and cart push this name before any logging; only type 2 pops.
                tracker.pushSourcePageName("CATEGORY_FEED");
                // Matches "All" ignoring case, so "all" counts too; a null name fails the match
                // and takes the LEAF_CATEGORY_L3 branch.
                if (StringsKt.equals(((PopularLeafFeedFragment) this.owner).leafCategoryName, "All", true)) {
                    View view2 = ((PopularLeafFeedFragment) this.owner).getView();
                    Context context = view2.getContext();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("ACTION_NAME", "SEARCH_ICON_CLICKED");
                    hashMap.put("ACTION_TYPE", "");
                    hashMap.put("SOURCE", "CATEGORY_L2");
                    try {
                        AnalyticsTracker toolManager = AnalyticsTracker.getInstance(context);
                        toolManager.sendEvent("USER_PERFORMED_ACTION", toolManager.buildEventProperties(hashMap), true);
                        HashMap hashMap2 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                        ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(hashMap2), new Gson().toJson(hashMap));
                    } catch (Exception e) {
                        AnalyticsErrorReporter.reportException(e);
                    }
                } else {
                    View view3 = ((PopularLeafFeedFragment) this.owner).getView();
                    Context context2 = view3.getContext();
                    HashMap<String, Object> hashMap3 = new HashMap<>();
                    hashMap3.put("ACTION_NAME", "SEARCH_ICON_CLICKED");
                    hashMap3.put("ACTION_TYPE", "");
                    hashMap3.put("SOURCE", "LEAF_CATEGORY_L3");
                    try {
                        AnalyticsTracker toolManager2 = AnalyticsTracker.getInstance(context2);
                        toolManager2.sendEvent("USER_PERFORMED_ACTION", toolManager2.buildEventProperties(hashMap3), true);
                        HashMap hashMap4 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                        ShopUtilsKt.logAnalyticsEvent(context2, new Gson().toJson(hashMap4), new Gson().toJson(hashMap3));
                    } catch (Exception e2) {
                        AnalyticsErrorReporter.reportException(e2);
                    }
                }
                View view4 = ((PopularLeafFeedFragment) this.owner).getView();
                Context context3 = view4.getContext();
                // Found under rootView, not the fragment's view; if it is missing,
                // imageView.getId() throws inside the try, the exception is reported, and search
                // still opens.
                ImageView imageView = (ImageView) ((View) this.rootView).findViewById(R.id.searchButton);
                try {
                    String resourceEntryName = context3.getResources().getResourceEntryName(imageView.getId());
                    HashMap<String, Object> hashMap5 = new HashMap<>();
                    // The event name is also stored as its own key, next to the button's resource
                    // entry name, view type and parent screen name.
                    hashMap5.put("REACT_RECORD_SEARCH_ICON_CLICKED", "REACT_RECORD_SEARCH_ICON_CLICKED");
                    hashMap5.put("VIEW_RESOURCE_ID", resourceEntryName);
                    hashMap5.put("VIEW_TYPE", "IMAGE_VIEW");
                    hashMap5.put("VIEW_HOLDING_PARENT_NAME", "CATEGORY_FEED");
                    AnalyticsTracker toolManager3 = AnalyticsTracker.getInstance(context3);
                    toolManager3.sendEvent("REACT_RECORD_SEARCH_ICON_CLICKED", toolManager3.buildEventProperties(hashMap5), true);
                    HashMap hashMap6 = MapsKt.hashMapOf(new Pair<>("eventName", "REACT_RECORD_SEARCH_ICON_CLICKED"));
                    ShopUtilsKt.logAnalyticsEvent(context3, new Gson().toJson(hashMap6), new Gson().toJson(hashMap5));
                } catch (Exception e3) {
                    AnalyticsErrorReporter.reportException(e3);
                }
                // Started from the fragment's activity, with an Intent built from rootView's
                // context.
                Activity activity = ((PopularLeafFeedFragment) this.owner).getActivity();
                Context context4 = ((View) this.rootView).getContext();
                activity.startActivity(new Intent(context4, SearchActivity.class));
                return;
            } else if (i == 2) {
                // Both tracker stacks are popped before finishHost, so they are already unwound
                // when the host closes.
                AnalyticsTracker.getInstance(((View) this.rootView).getContext()).popSourcePageName();
                AnalyticsTracker.getInstance(((View) this.rootView).getContext()).popSourceRealEstate();
                BaseListFragment baseListFragment = (PopularLeafFeedFragment) this.owner;
                baseListFragment.finishHost();
            } else if (i == 3) {
                AnalyticsTracker tracker2 = AnalyticsTracker.getInstance(((View) this.rootView).getContext());
                tracker2.pushSourcePageName("CATEGORY_FEED");
                // Sets the shared static action before reading it back, so this event's SOURCE is
                // always CATEGORY_FEED, and later readers such as CollectionFeedClickListener see
                // this value too.
                AnalyticsErrorReporter.action = "CATEGORY_FEED";
                Context context5 = ((View) this.rootView).getContext();
                String str = AnalyticsErrorReporter.action;
                HashMap<String, Object> hashMap7 = new HashMap<>();
                hashMap7.put("SOURCE", str);
                hashMap7.put("ACTION_NAME", "CART_ICON_CLICKED");
                try {
                    AnalyticsTracker toolManager5 = AnalyticsTracker.getInstance(context5);
                    toolManager5.sendEvent("USER_PERFORMED_ACTION", toolManager5.buildEventProperties(hashMap7), true);
                    HashMap hashMap8 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                    ShopUtilsKt.logAnalyticsEvent(context5, new Gson().toJson(hashMap8), new Gson().toJson(hashMap7));
                } catch (Exception e4) {
                    AnalyticsErrorReporter.reportException(e4);
                }
                Fragment popularLeafFeedFragment = (PopularLeafFeedFragment) this.owner;
                Context context6 = ((View) this.rootView).getContext();
                Intent intent = new Intent(context6, CartDetailActivity.class);
                // Passes LeafCategoryCatalogFeedFragment to the cart screen under
                // CHANGED_SOURCE_PAGE.
                intent.putExtra("CHANGED_SOURCE_PAGE", "LeafCategoryCatalogFeedFragment");
                popularLeafFeedFragment.startActivity(intent);
            } else {
                // Any type outside 0 to 3 throws a NullPointerException via throw null.
                throw null;
            }
        } else {
            AnalyticsTracker tracker3 = AnalyticsTracker.getInstance(((View) this.rootView).getContext());
            tracker3.pushSourcePageName("CATEGORY_FEED");
            // The catalogs tap logs WISHLIST_ICON_CLICKED, with SOURCE CATEGORY_L2 for "All" and
            // LEAF_CATEGORY_L3 otherwise, the same split the search tap uses.
            if (StringsKt.equals(((PopularLeafFeedFragment) this.owner).leafCategoryName, "All", true)) {
                View view5 = ((PopularLeafFeedFragment) this.owner).getView();
                Context context7 = view5.getContext();
                HashMap<String, Object> hashMap9 = new HashMap<>();
                hashMap9.put("ACTION_NAME", "WISHLIST_ICON_CLICKED");
                hashMap9.put("ACTION_TYPE", "");
                hashMap9.put("SOURCE", "CATEGORY_L2");
                try {
                    AnalyticsTracker toolManager6 = AnalyticsTracker.getInstance(context7);
                    toolManager6.sendEvent("USER_PERFORMED_ACTION", toolManager6.buildEventProperties(hashMap9), true);
                    HashMap hashMap10 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                    ShopUtilsKt.logAnalyticsEvent(context7, new Gson().toJson(hashMap10), new Gson().toJson(hashMap9));
                } catch (Exception e5) {
                    AnalyticsErrorReporter.reportException(e5);
                }
            } else {
                View view6 = ((PopularLeafFeedFragment) this.owner).getView();
                Context context8 = view6.getContext();
                HashMap<String, Object> hashMap11 = new HashMap<>();
                hashMap11.put("ACTION_NAME", "WISHLIST_ICON_CLICKED");
                hashMap11.put("ACTION_TYPE", "");
                hashMap11.put("SOURCE", "LEAF_CATEGORY_L3");
                try {
                    AnalyticsTracker toolManager7 = AnalyticsTracker.getInstance(context8);
                    toolManager7.sendEvent("USER_PERFORMED_ACTION", toolManager7.buildEventProperties(hashMap11), true);
                    HashMap hashMap12 = MapsKt.hashMapOf(new Pair<>("eventName", "USER_PERFORMED_ACTION"));
                    ShopUtilsKt.logAnalyticsEvent(context8, new Gson().toJson(hashMap12), new Gson().toJson(hashMap11));
                } catch (Exception e6) {
                    AnalyticsErrorReporter.reportException(e6);
                }
            }
            Fragment popularLeafFeedFragment2 = (PopularLeafFeedFragment) this.owner;
            YourCatalogActivity.Companion companion3 = YourCatalogActivity.Companion;
            Context context9 = ((View) this.rootView).getContext();
            // Opens YourCatalogActivity through its companion's createIntent, with the same
            // arguments SearchCatalogClickListener passes for its type 0.
            popularLeafFeedFragment2.startActivity(companion3.createIntent(context9, 1, 0L));
        }
    }
}
