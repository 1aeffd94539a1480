/*
 * Callback interface: the implementer receives the tapped row's position and its gateway, so it
 * can enable or disable that gateway.
 */
package com.o1.shop.ui.storePayment;

import com.ixneto.storePaymentDelivery.StorePaymentGatewaysList;

/**
 * Told when the seller taps enable or disable on a payment gateway row (PaymentGatewayAdapter).
 */
public interface StorePaymentOptionSelectedListener {
    void onPaymentEnableDisableSelected(int position, StorePaymentGatewaysList selectedPayment);
}
