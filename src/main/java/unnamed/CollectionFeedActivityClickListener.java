/*
 * Handles clicks on the collection feed screen, with the mode fixed at construction deciding what
 * each click does. The activity is kept as an Object and cast to CollectionFeedActivity on every
 * click. The static logYourCatalogClick helper receives that activity before the catalog intent is
 * built from it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.collections.CollectionFeedActivity;
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity;

/**
 * Mode 0 logs the click and opens the catalog screen, and mode 1 goes back. The activity field
 * must be a CollectionFeedActivity in both modes.
 */
public final class CollectionFeedActivityClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 and 1 are handled in onClick.
     */
    public final int mode;
    public final Object activity;

    public CollectionFeedActivityClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The click is logged before navigation, so it is recorded even if starting the
                // activity fails.
                CollectionFeedActivity.logYourCatalogClick((CollectionFeedActivity) this.activity);
                Activity collectionFeedActivity = (CollectionFeedActivity) this.activity;
                YourCatalogActivity.Companion companion = YourCatalogActivity.Companion;
                collectionFeedActivity.getClass();
                // The catalog screen opens with arguments 1 and 0L.
                collectionFeedActivity.startActivity(companion.createIntent(collectionFeedActivity, 1, 0L));
                return;
            case 1:
                ((CollectionFeedActivity) this.activity).onBackPressed();
                return;
            default:
                // A mode other than 0 or 1 throws a NullPointerException from throw null when the
                // view is clicked.
                throw null;
        }
    }
}
