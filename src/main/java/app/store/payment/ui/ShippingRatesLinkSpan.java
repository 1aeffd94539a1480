/*
 * Holds the fragment and, when the link text is tapped, starts the web view activity for a fixed
 * screen number.
 */
package app.store.payment.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

/**
 * The link in the shipping note of the payment and delivery screen: opens the shipping rates page
 * (StaticWebViewActivity screen 220).
 */
public class ShippingRatesLinkSpan extends ClickableSpan {

    public final StorePaymentAndDeliveryFragment fragment;

    public ShippingRatesLinkSpan(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // No host activity means no intent can be built, so the tap does nothing.
        if (fragment.getHostActivity() != null) {
            fragment.startActivity(StaticWebViewActivity.createScreenIntent(fragment.getHostActivity(), 220));
        }
    }
}
