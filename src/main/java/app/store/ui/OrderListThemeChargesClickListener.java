/*
 * Starts a custom theme charges payment when clicked. It reads the device id, store id and auth
 * token for the host OrderListFragment and calls initiateCustomThemeChargesPayment. The result
 * goes to a CustomThemeChargesCallback that wraps a RazorpayPaymentCallback for that fragment.
 */
package app.store.ui;

import android.view.View;

import com.melvevia.client.AppClient;

import app.api.callbacks.CustomThemeChargesCallback;
import app.util.AppUtils;

public final class OrderListThemeChargesClickListener implements View.OnClickListener {
    public final OrderListFragment host;

    public OrderListThemeChargesClickListener(OrderListFragment paymentsFragment) {
        this.host = paymentsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OrderListFragment host = this.host;
        String androidId = AppUtils.getAndroidId(host.getHostActivity());
        long storeId = AppUtils.getStoreId(host.getHostActivity());
        String authToken = AppUtils.getAuthToken(host.getHostActivity());
        // The fragment receives the response only through this wrapped listener, not from the
        // click handler itself.
        RazorpayPaymentCallback listener = new RazorpayPaymentCallback(host);
        AppClient.getApiService().initiateCustomThemeChargesPayment(authToken, storeId, androidId)
                .enqueue(new CustomThemeChargesCallback(listener));
    }
}
