/*
 * API callback for the cart request from the launcher screen. On success it stores the number of
 * cart items under the "Cart Count" preference and saves the items themselves through AppUtils.
 * Errors are ignored, so any earlier stored values stay in place.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.LauncherActivity;
import com.melvevia.client.AppClient;
import com.ixneto.cart.CartItemList;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

public class CartCountCallback implements AppClient.ApiCallback {
    public final LauncherActivity activity;

    public CartCountCallback(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a CartItemList, or this cast throws ClassCastException.
        CartItemList cartItemList = (CartItemList) o;
            // Save the count to SP
        UiUtils.saveIntPreference(AppPreferences.getInstance(activity).preferences,
                        "Cart Count", cartItemList.getCartItems().size());

        AppUtils.saveCartItems(activity, cartItemList.getCartItems());
      }

    @Override
    public void onError(ApiError error) {
    }
}
