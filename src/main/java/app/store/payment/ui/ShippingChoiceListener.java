/*
 * Reads the fragment's static radio button and note views, so a single stateless instance is
 * enough.
 */
package app.store.payment.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

/**
 * Shipping choice on the payment and delivery screen: the partners' rates note shows while the
 * platform's shipping partners deliver, the self-delivery note while the seller delivers.
 */
public final class ShippingChoiceListener implements RadioGroup.OnCheckedChangeListener {

    public static final ShippingChoiceListener INSTANCE = new ShippingChoiceListener();

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id but the self-delivery button counts as partner shipping; the two notes are always
        // shown one at a time.
        boolean selfDelivery = checkedId == StorePaymentAndDeliveryFragment.selfDeliveryRadioButton.getId();
        StorePaymentAndDeliveryFragment.shipmentInfoText.setVisibility(selfDelivery ? View.GONE : View.VISIBLE);
        StorePaymentAndDeliveryFragment.shipmentInfoText2.setVisibility(selfDelivery ? View.VISIBLE : View.GONE);
    }
}
