/*
 * Writes the store's email and phone from a store fetch into preferences under storeEmail and
 * storephone, where AppUtils.getPrimaryEmail and getStorePhone read them back. An error leaves the
 * cached values as they were.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.OrderListActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GetStoreResponse;
import app.api.callbacks.ApiError;
import app.util.AppPreferences;

/**
 * Caches the store email and phone from the store fetch on the order list screen; errors are
 * ignored.
 */
public class StoreContactCacheCallback implements AppClient.ApiCallback {
    public final OrderListActivity activity;

    public StoreContactCacheCallback(OrderListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the client hands back any other type.
        GetStoreResponse storeResponse = (GetStoreResponse) result;
        // Does nothing for a null response or a finishing activity; a null store inside the
        // response would throw.
        if (storeResponse != null && !activity.isFinishing()) {
            // Each field is written through its own putString2 call on AppPreferences.
            AppPreferences.getInstance(activity).putString2("storeEmail",storeResponse.getStore().getStoreEmail());
            AppPreferences.getInstance(activity).putString2("storephone",storeResponse.getStore().getStorePhone());

        }
    }

    @Override
    public void onError(ApiError error) {

    }
}
