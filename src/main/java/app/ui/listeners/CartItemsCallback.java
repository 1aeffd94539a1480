/*
 * Stores the cart fetched during onboarding. On success it saves the item count under the "Cart
 * Count" preference and saves the items themselves through AppUtils. On error it only logs the
 * failure under the name getCartItems.
 */
package app.ui.listeners;

import com.melvevia.client.AppClient;
import com.ixneto.cart.CartItemList;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

public class CartItemsCallback implements AppClient.ApiCallback<CartItemList> {
    public final OnboardingInputActivity owner;

    public CartItemsCallback(OnboardingInputActivity onboardingInputActivity) {
        this.owner = onboardingInputActivity;
    }

    @Override
    public void onError(ApiError apiError) {
        OnboardingInputActivity.logApiError(this.owner, apiError, "getCartItems");
    }

    @Override
    public void onSuccess(CartItemList cartItemList) {
        CartItemList cartItemList2 = cartItemList;
        AppPreferences appPreferences = AppPreferences.getInstance(this.owner);
        // The reply is expected to carry a non-null item list; an empty list stores a count of 0.
        int size = cartItemList2.getCartItems().size();
        UiUtils.saveIntPreference(appPreferences.preferences, "Cart Count", size);
        AppUtils.saveCartItems(this.owner, cartItemList2.getCartItems());
    }
}
