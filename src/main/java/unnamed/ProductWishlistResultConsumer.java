/*
 * Turns a wishlist response into UI state on the owning ProductShareViewModel. It posts a success
 * Resource with a confirmation message to wishlistResult, then posts whether adding to cart is
 * enabled. The mode fixed at construction picks both the message and the flag. The owner must be a
 * ProductShareViewModel, or the cast fails on the first response.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.o1.dash101.R;
import com.melvevia.client.remote.response.GeneralResponse;

import g.a.a.a.productshare.ProductShareViewModel;
import app.ui.decor.Resource;
import app.ui.decor.ResourceStatus;
import io.reactivex.functions.Consumer;

/**
 * Handles the response of a wishlist change; mode 0 means removed, mode 1 means added, and the
 * response body itself is not read.
 */
public final class ProductWishlistResultConsumer<T> implements Consumer {
    public final int mode;
    /**
     * Held as Object and cast on every call; its wishlistResult and addToCartEnabled are the
     * LiveData this consumer writes.
     */
    public final Object owner;

    public ProductWishlistResultConsumer(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object response) {
        // Both handled modes report SUCCESS with this one status; no branch here posts a failure.
        ResourceStatus resourceStatus = ResourceStatus.SUCCESS;
        switch (mode) {
            case 0: {
                GeneralResponse generalResponse = (GeneralResponse) response;
                ProductShareViewModel productShareViewModel = (ProductShareViewModel) this.owner;
                MutableLiveData mutableLiveData = productShareViewModel.wishlistResult;
                String string = productShareViewModel.application.getString(R.string.catalog_removed_to_wishlist);
                // postValue is used so this works off the main thread.
                mutableLiveData.postValue(new Resource<>(resourceStatus, string));
                ((ProductShareViewModel) this.owner).addToCartEnabled.postValue(Boolean.FALSE);
                return;
            }
            case 1: {
                GeneralResponse generalResponse2 = (GeneralResponse) response;
                ProductShareViewModel productShareViewModel2 = (ProductShareViewModel) this.owner;
                MutableLiveData mutableLiveData2 = productShareViewModel2.wishlistResult;
                String string2 = productShareViewModel2.application.getString(R.string.catalog_added_to_wishlist);
                mutableLiveData2.postValue(new Resource<>(resourceStatus, string2));
                ((ProductShareViewModel) this.owner).addToCartEnabled.postValue(Boolean.TRUE);
                return;
            }
            default:
                // Any mode other than 0 or 1 throws a NullPointerException, because throwing null
                // does so in Java.
                throw null;
        }
    }
}
