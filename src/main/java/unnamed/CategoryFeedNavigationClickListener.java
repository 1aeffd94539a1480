/*
 * Routes a click on the category feed screen to one of three actions, chosen by the mode given at
 * construction: 0 starts the catalog screen, 1 starts search, and 2 acts as the back button. The
 * listener holds the activity as an untyped Object and casts it on every click, so a wrong type
 * fails only when the view is clicked, not when the listener is built.
 */
package unnamed;

import android.view.View;

import com.o1.shop.ui.categoryFeed.CategoryFeedActivity;
import com.o1.shop.ui.search.SearchActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

/**
 * Mode selects the navigation target; activity must be a CategoryFeedActivity.
 */
public final class CategoryFeedNavigationClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public CategoryFeedNavigationClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CategoryFeedActivity categoryFeedActivity = (CategoryFeedActivity) this.activity;
                // Opens the catalog screen with 1 and 0L; the trailing 4 marks which default
                // arguments the helper fills in.
                categoryFeedActivity.startActivity(YourCatalogActivity.Companion.createIntent(categoryFeedActivity, 1, 0L));
                return;
            case 1:
                CategoryFeedActivity categoryFeedActivity2 = (CategoryFeedActivity) this.activity;
                // Search opens with no initial argument.
                categoryFeedActivity2.startActivity(SearchActivity.newIntent(categoryFeedActivity2, null));
                return;
            case 2:
                ((CategoryFeedActivity) this.activity).onBackPressed();
                return;
            default:
                // Any mode outside 0 to 2 reaches throw null, which in Java raises a
                // NullPointerException at click time.
                throw null;
        }
    }
}
