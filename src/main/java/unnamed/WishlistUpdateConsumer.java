/*
 * RxJava consumer run after a catalog's wishlist state changes in the catalog feed. Type 0 posts
 * the removed-from-wishlist message and type 1 the added message, both with SUCCESS status. Each
 * then posts to the view model's share status a Pair of an Event holding the original catalog's id
 * and the updated catalog. The value passed to accept is ignored.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import app.catalog.feed.CatalogFeedViewModel;
import app.ui.decor.Event;
import app.ui.decor.Resource;
import app.ui.decor.ResourceStatus;

import com.o1.dash101.R;
import com.ixneto.catalogs.Catalog;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class WishlistUpdateConsumer<T> implements Consumer {
    public final int type;
    public final Object catalog;
    public final Object viewModel;
    public final Object updatedCatalog;

    public WishlistUpdateConsumer(int type, Object catalog, Object viewModel, Object updatedCatalog) {
        this.type = type;
        this.catalog = catalog;
        this.viewModel = viewModel;
        this.updatedCatalog = updatedCatalog;
    }

    @Override
    public final void accept(Object o) {
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        switch (this.type) {
            // Message text comes from the view model's application resources, so no Activity is
            // needed.
            case 0:
                ((CatalogFeedViewModel) this.viewModel).statusMessage.postValue(new Resource<>(resourceStatus, ((CatalogFeedViewModel) this.viewModel).application.getString(R.string.catalog_removed_to_wishlist)));
                ((CatalogFeedViewModel) this.viewModel).getShareStatus().postValue(new Pair<>(new Event<>(((Catalog) this.catalog).getCatalogueId()), (Catalog) this.updatedCatalog));
                return;
            case 1:
                // Same two posts as type 0, with catalog_added_to_wishlist as the text.
                CatalogFeedViewModel catalogFeedViewModel = (CatalogFeedViewModel) this.viewModel;
                MutableLiveData mutableLiveData = catalogFeedViewModel.statusMessage;
                String message = catalogFeedViewModel.application.getString(R.string.catalog_added_to_wishlist);
                mutableLiveData.postValue(new Resource<>(resourceStatus, message));
                ((CatalogFeedViewModel) this.viewModel).getShareStatus().postValue(new Pair<>(new Event<>(((Catalog) this.catalog).getCatalogueId()), (Catalog) this.updatedCatalog));
                return;
            default:
                // Any type other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
