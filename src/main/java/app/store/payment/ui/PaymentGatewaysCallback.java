/*
 * Holds the fragment and, once the gateway list arrives, builds a fresh adapter over it and
 * attaches it to the fragment's recycler.
 */
package app.store.payment.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;
import com.melvevia.client.AppClient;
import com.ixneto.storePaymentDelivery.StorePaymentGatewaysList;
import com.ixneto.storePaymentDelivery.StorePaymentIntegrationPaymentListResponse;

import java.util.ArrayList;

import app.api.callbacks.ApiError;

/**
 * Receives the payment gateways the store can integrate and lists them under the payment options;
 * the fragment handles enabling and disabling each one.
 */
public class PaymentGatewaysCallback implements AppClient.ApiCallback<StorePaymentIntegrationPaymentListResponse> {

    public final StorePaymentAndDeliveryFragment fragment;

    public PaymentGatewaysCallback(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(StorePaymentIntegrationPaymentListResponse response) {
        // A missing or finishing host means the views are no longer shown, so the response is
        // dropped.
        if (fragment.getHostActivity() == null || fragment.getHostActivity().isFinishing()) {
            return;
        }
        // A null response or list becomes an empty list, so the adapter always gets one and the
        // recycler then shows no rows.
        ArrayList<StorePaymentGatewaysList> gateways = response == null || response.getPaymentGateways() == null
                ? new ArrayList<>() : response.getPaymentGateways();
        // Each response replaces any earlier adapter; it is kept on the fragment for the enable
        // and disable handling.
        fragment.paymentGatewayAdapter = new PaymentGatewayAdapter(fragment.getLifecycle(), gateways, fragment);
        fragment.recyclerPayment.setLayoutManager(new LinearLayoutManager(fragment.getHostActivity()));
        fragment.recyclerPayment.setAdapter(fragment.paymentGatewayAdapter);
    }

    @Override
    public void onError(ApiError error) {
        fragment.showErrorToast(error.message);
    }
}
