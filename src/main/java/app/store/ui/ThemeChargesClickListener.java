/*
 * On click, starts a custom theme charges payment. It reads the device id, store id and auth token
 * through the fragment's activity, then enqueues the API request with a CustomThemeChargesCallback
 * that wraps a payment callback bound to the order tab fragment.
 */
package app.store.ui;

import android.view.View;

import com.melvevia.client.AppClient;

import app.api.callbacks.CustomThemeChargesCallback;
import app.util.AppUtils;

public final class ThemeChargesClickListener implements View.OnClickListener {
    public final OrderTabFragment fragment;

    public ThemeChargesClickListener(OrderTabFragment orderTabFragment) {
        this.fragment = orderTabFragment;
    }

    @Override
    public final void onClick(View view) {
        OrderTabFragment orderTabFragment = this.fragment;
        // requireActivity throws if the fragment is detached when the click arrives.
        String androidId = AppUtils.getAndroidId(orderTabFragment.requireActivity());
        long storeId = AppUtils.getStoreId(orderTabFragment.requireActivity());
        String authToken = AppUtils.getAuthToken(orderTabFragment.requireActivity());
        OrderTabRazorpayPaymentCallback paymentCallback = new OrderTabRazorpayPaymentCallback(orderTabFragment);
        AppClient.getApiService().initiateCustomThemeChargesPayment(authToken, storeId, androidId).enqueue(new CustomThemeChargesCallback(paymentCallback));
    }
}
