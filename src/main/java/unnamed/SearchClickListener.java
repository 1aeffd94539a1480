/*
 * Handles three taps on the search screen, with the branch chosen by an index fixed at
 * construction. Index 0 acts as a back button that either returns to the search container or
 * leaves the activity. Indices 1 and 2 record the search feed as the source page and then open the
 * catalog screen or the cart. Unknown indices throw a NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import app.util.AnalyticsTracker;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.search.SearchActivity;
import com.o1.shop.ui.view.StickyNestedScrollView;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

/**
 * The target is cast to SearchActivity in each branch, so it must be one.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker instance;
        switch (caseIndex) {
            case 0:
                SearchActivity searchActivity = (SearchActivity) target;
                // With more than one search navigation, back resets the count to 0 and returns to
                // the search container instead of leaving the activity.
                if (searchActivity.searchNavigationCount > 1) {
                    searchActivity.searchNavigationCount = 0;
                    // Both result views are hidden and the container is shown while the activity
                    // stays open. For example, a count of 3 becomes 0 and the container appears.
                    ViewFlipper viewFlipper = (ViewFlipper) searchActivity.findViewCached(R.id.view_flipper_search_page);
                    viewFlipper.setVisibility(View.GONE);
                    FrameLayout stickyNestedScrollView = (StickyNestedScrollView) ((SearchActivity) target).findViewCached(R.id.searchScrollView);
                    stickyNestedScrollView.setVisibility(View.GONE);
                    FrameLayout frameLayout = (FrameLayout) ((SearchActivity) target).findViewCached(R.id.searchContainerFragment);
                    frameLayout.setVisibility(View.VISIBLE);
                    ((SearchActivity) target).clearAutoSuggestions();
                } else {
                    // A count of 0 or 1 leaves the search screen normally.
                    searchActivity.onBackPressed();
                }
                return;
            case 1:
                instance = AnalyticsTracker.getInstance((SearchActivity) target);
                // Pushed before startActivity so the page name is already set when the catalog
                // screen opens.
                instance.pushSourcePageName("SEARCH_FEED");
                // The catalog id is 0, the default (no catalog preselected).
                ((SearchActivity) target).startActivity(YourCatalogActivity.Companion.createIntent((SearchActivity) target, 1, 0L));
                return;
            case 2:
                instance = AnalyticsTracker.getInstance((SearchActivity) target);
                instance.pushSourcePageName("SEARCH_FEED");
                ((SearchActivity) target).startActivity(CartDetailActivity.createIntent((SearchActivity) target));
                return;
            default:
                throw new NullPointerException();
        }
    }

    public SearchClickListener(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
