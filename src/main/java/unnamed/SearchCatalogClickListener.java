/*
 * Handles two taps on a SharedCatalogFeedFragment: type 0 opens the user's catalog screen, and
 * type 1 records a search-icon event and opens search. Both first call the companion's
 * logSharedFeedScreen with the fragment. The search event goes to AnalyticsTracker.sendEvent and,
 * as Gson JSON of the event name and properties, to ShopUtilsKt.logAnalyticsEvent; any exception
 * there is reported and search still opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.o1.shop.ui.search.SearchActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

import app.factory.ShopUtilsKt;
import app.catalog.shared.SharedCatalogFeedFragment;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class SearchCatalogClickListener implements View.OnClickListener {
    // Selects the action: 0 opens the user's catalogs, 1 opens search.
    public final int type;
    /**
     * The SharedCatalogFeedFragment; requireView and requireActivity throw IllegalStateException
     * if the fragment has no view or is not attached when a tap arrives.
     */
    public final Object target;

    public SearchCatalogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                SharedCatalogFeedFragment.Companion.logSharedFeedScreen((SharedCatalogFeedFragment) this.target);
                View requireView = ((SharedCatalogFeedFragment) this.target).requireView();
                Context context = requireView.getContext();
                try {
                    // SOURCE_PAGE_NAME is fixed to SHARED_CATALOG_FEED here, whereas
                    // CollectionFeedClickListener reads the shared action value.
                    HashMap hashMapOf = MapsKt.hashMapOf(new Pair<>("SOURCE_PAGE_NAME", "SHARED_CATALOG_FEED"));
                    AnalyticsTracker instance = AnalyticsTracker.getInstance(context);
                    instance.sendEvent("REACT_RECORD_SEARCH_ICON_CLICKED", instance.buildEventProperties(hashMapOf), true);
                    HashMap hashMap = new HashMap();
                    hashMap.put("eventName", "REACT_RECORD_SEARCH_ICON_CLICKED");
                    ShopUtilsKt.logAnalyticsEvent(context, new Gson().toJson(hashMap), new Gson().toJson(hashMapOf));
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
                Fragment fragment = (SharedCatalogFeedFragment) this.target;
                View requireView2 = fragment.requireView();
                Context context2 = requireView2.getContext();
                int i2 = SearchActivity.DEFAULT_INDEX;
                // Started from the fragment itself, while type 0 starts from the hosting activity.
                fragment.startActivity(new Intent(context2, SearchActivity.class));
                return;
            }
            // Any type other than 0 or 1 throws a NullPointerException via throw null.
            throw null;
        }
        SharedCatalogFeedFragment.Companion.logSharedFeedScreen((SharedCatalogFeedFragment) this.target);
        Activity requireActivity = ((SharedCatalogFeedFragment) this.target).requireActivity();
        YourCatalogActivity.Companion companion = YourCatalogActivity.Companion;
        View requireView3 = ((SharedCatalogFeedFragment) this.target).requireView();
        Context context3 = requireView3.getContext();
        requireActivity.startActivity(companion.createIntent(context3, 1, 0L));
    }
}
