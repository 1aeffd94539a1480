/*
 * Holds the fragment and, on a tap of the link text, starts the web view activity for a fixed
 * screen number.
 */
package app.store.payment.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

/**
 * The link in the shipping note of the payment and delivery screen: opens the shipping partners help page
 * (StaticWebViewActivity screen 223).
 */
public class WebViewLinkSpan extends ClickableSpan {

    public final StorePaymentAndDeliveryFragment fragment;

    public WebViewLinkSpan(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // The host check skips the launch when the fragment has no activity, so a late tap does
        // nothing.
        if (fragment.getHostActivity() != null) {
            fragment.startActivity(StaticWebViewActivity.createScreenIntent(fragment.getHostActivity(), 223));
        }
    }
}
