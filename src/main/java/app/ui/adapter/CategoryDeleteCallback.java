/*
 * Handles the server's reply to a category delete request that StoreCategoryAdapter started. The
 * constructor captures the category object at the given position, so that a later success removes
 * that exact object from the adapter's shared list and redraws it. On success, a non-empty
 * category list in the response becomes the saved category cache. Otherwise the locally cached
 * categories are pruned of the ones in the request's elements and saved again. An error's message
 * is shown in a dialog, or in a toast when no dialog can be made.
 */
package app.ui.adapter;

import android.app.Dialog;

import com.melvevia.client.AppClient;
import com.ixneto.store.ListCategoryElements;
import com.ixneto.store.ProductCategory;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.Iterator;
import java.util.List;

public class CategoryDeleteCallback implements AppClient.ApiCallback {

    public final StoreCategoryAdapter adapter;
    public final int position;
    public final ListCategoryElements elements;
    private final Object target;

    public CategoryDeleteCallback(StoreCategoryAdapter adapter, int position, ListCategoryElements elements) {
        this.adapter = adapter;
        this.position = position;
        this.elements = elements;
        // The object is read now, so the constructor must run while position is still a valid
        // index into adapter.categories, or get throws.
        this.target = adapter.categories.get(position);
    }

    @Override
    public void onError(ApiError error) {
        // A null error shows nothing at all.
        if (error != null) {
            String message = FeedUtils.extractMessage(error);
            Dialog dialog = AppUtils.createSuccessDialog(adapter.context, message);
            if (dialog != null) {
                dialog.show();
            } else {
                AppUtils.showShortGreyToast(adapter.context, message);
            }
        }
    }

    @Override
    public void onSuccess(final Object result) {
        // The result is cast without a check, so a reply of any other type throws
        // ClassCastException.
        ListCategoryElements elements = (ListCategoryElements) result;
        // With a null context nothing is done, including the cache update.
        if (this.adapter.context != null) {
            // Removes the category that was at the position when delete was confirmed, so
            // earlier list changes do not shift it.
            this.adapter.categories.remove(this.target);
            this.adapter.notifyDataSetChanged();
            if (elements.getElements() != null && elements.getElements().size() > 0) {
                AppUtils.saveCategories(this.adapter.context, elements.getElements());
            } else {
                // Drops from the cache each category whose id matches one in the constructor's
                // elements, not the response's; e.g. cached ids [1, 2, 3] with deleted [2] saves
                // [1, 3].
                List<ProductCategory> cachedCollections = AppUtils.getCachedCategories(this.adapter.context);
                List<ProductCategory> deletedCollections = this.elements.getElements();
                for (Iterator<ProductCategory> collectionIterator = cachedCollections.iterator(); collectionIterator.hasNext(); ) {
                    ProductCategory collection = collectionIterator.next();
                    for (ProductCategory deletedCollection : deletedCollections) {
                        if (collection.getProductCategoryId() == deletedCollection.getProductCategoryId()) {
                            // Removing through the iterator avoids
                            // ConcurrentModificationException, and break stops after the first
                            // match so remove is called once per element.
                            collectionIterator.remove();
                            break;
                        }
                    }
                }
                AppUtils.saveCategories(this.adapter.context, cachedCollections);
            }
        }
    }
}
