/*
 * Handles the cart-items API reply during onboarding. On success it stores the item count as an
 * int preference and saves the item list through AppUtils. On failure it passes the error to the
 * activity's shared reporter with the "getCartItems" tag.
 */
package app.onboarding2;

import com.melvevia.client.AppClient;
import com.ixneto.cart.CartItemList;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;

public class CartCountCallback implements AppClient.ApiCallback {

    // Activity details
    public final TrueCallerOnboardingActivity activity;

    public CartCountCallback(TrueCallerOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        TrueCallerOnboardingActivity.reportTrueCallerError(activity, error, "getCartItems");
    }

    @Override
    public void onSuccess(Object o) {
        CartItemList cartItemList = (CartItemList) o;
        AppPreferences appPreferences = AppPreferences.getInstance(activity);

        // The count is the list size, so three items store 3 and an empty cart stores 0 under
        // "Cart Count".
        int cartCount = cartItemList.getCartItems().size();
        //save cart count to shared preferences
        UiUtils.saveIntPreference(appPreferences.preferences, "Cart Count", cartCount);

        AppUtils.saveCartItems(activity, cartItemList.getCartItems());
    }
}
