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

/**
 * Handles the success of a wishlist change: it posts a message and a share status for the catalog.
 */
public final class WishlistResultConsumer<T> implements Consumer {
    // 0: removed from wishlist, 1: added to wishlist
    public final int mode;
    public final Object catalog;
    public final Object viewModel;
    public final Object selectedCatalog;

    public WishlistResultConsumer(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.catalog = obj;
        this.viewModel = obj2;
        this.selectedCatalog = obj3;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // Mode 1 posts the added message and mode 0 posts the removed message; both post the same
        // share status pair.
        if (i != 0) {
            if (i == 1) {
                GeneralResponse generalResponse2 = (GeneralResponse) obj;
                ((CatalogShareViewModel) this.viewModel).getMessageLiveData().postValue(new Resource<>(ResourceStatus.SUCCESS, ((CatalogShareViewModel) this.viewModel).getApplication().getString(R.string.catalog_added_to_wishlist)));
                ((CatalogShareViewModel) this.viewModel).getShareStatus().postValue(new Pair<>(new Event<>(((Catalog) this.catalog).getCatalogueId()), (Catalog) this.selectedCatalog));
                return;
            }
            // Any other mode throws a NullPointerException.
            throw null;
        }
        GeneralResponse generalResponse3 = (GeneralResponse) obj;
        ((CatalogShareViewModel) this.viewModel).getMessageLiveData().postValue(new Resource<>(ResourceStatus.SUCCESS, ((CatalogShareViewModel) this.viewModel).getApplication().getString(R.string.catalog_removed_to_wishlist)));
        ((CatalogShareViewModel) this.viewModel).getShareStatus().postValue(new Pair<>(new Event<>(((Catalog) this.catalog).getCatalogueId()), (Catalog) this.selectedCatalog));
    }
}
