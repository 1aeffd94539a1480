/*
 * Handles a successful wishlist change for a catalog. Mode 1 reports "added" and mode 0 reports
 * "removed" through the view model's message LiveData, each wrapped as a SUCCESS Resource. Both
 * modes then post a share status that pairs an Event holding the catalog's id with the selected
 * catalog. The response content is not read.
 */
package unnamed;

import app.catalog.feed.CatalogShareViewModel;
import app.ui.decor.Event;
import app.ui.decor.Resource;
import app.ui.decor.ResourceStatus;
import com.o1.dash101.R;
import com.melvevia.client.remote.response.GeneralResponse;
import com.ixneto.catalogs.Catalog;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class WishlistResultConsumer<T> implements Consumer {
    // 0: removed from wishlist, 1: added to wishlist
    public final int mode;
    /**
     * Supplies only the catalogue id for the status Event.
     */
    public final Object catalog;
    public final Object viewModel;
    /**
     * Posted unchanged as the second half of the status pair; it can be a different Catalog from
     * the one whose id is sent.
     */
    public final Object selectedCatalog;

    public WishlistResultConsumer(int mode, Object catalog, Object viewModel, Object selectedCatalog) {
        this.mode = mode;
        this.catalog = catalog;
        this.viewModel = viewModel;
        this.selectedCatalog = selectedCatalog;
    }

    @Override
    public final void accept(Object response) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                GeneralResponse generalResponse2 = (GeneralResponse) response;
                ((CatalogShareViewModel) this.viewModel).getMessageLiveData().postValue(new Resource<>(ResourceStatus.SUCCESS, ((CatalogShareViewModel) this.viewModel).getApplication().getString(R.string.catalog_added_to_wishlist)));
                ((CatalogShareViewModel) this.viewModel).getShareStatus().postValue(new Pair<>(new Event<>(((Catalog) this.catalog).getCatalogueId()), (Catalog) this.selectedCatalog));
                return;
            }
            // Any mode other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        GeneralResponse generalResponse3 = (GeneralResponse) response;
        ((CatalogShareViewModel) this.viewModel).getMessageLiveData().postValue(new Resource<>(ResourceStatus.SUCCESS, ((CatalogShareViewModel) this.viewModel).getApplication().getString(R.string.catalog_removed_to_wishlist)));
        ((CatalogShareViewModel) this.viewModel).getShareStatus().postValue(new Pair<>(new Event<>(((Catalog) this.catalog).getCatalogueId()), (Catalog) this.selectedCatalog));
    }
}
