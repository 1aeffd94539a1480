/*
 * Click handler for the address form's save action. It hides the keyboard and stops if
 * AddressFormFragment reports the form invalid. Otherwise it either calls updateAddress or logs a
 * CUSTOMER_ADDRESS_ADDED event and calls saveNewAddress, chosen by whether the host activity holds
 * a shipping address request.
 */
package app.store.ui;

import app.shop.core.ui.fragments.AddressFormFragment;
import android.util.Log;
import android.view.View;

import com.o1.shop.ui.activity.BuyerAddressIxreRoActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.util.AppUtils;

import java.util.HashMap;

public final class SaveAddressClickListener implements View.OnClickListener {
    public final AddressFormFragment activity;

    @Override
    public final void onClick(final View view) {
        AppUtils.hideKeyboardFromActivity(activity.getHostActivity());
        if (activity.isFormValid()) {
            // The host must be BuyerAddressIxreRoActivity, or this cast throws.
            BuyerAddressIxreRoActivity buyerAddressIxreRoActivity = (BuyerAddressIxreRoActivity) activity.getHostActivity();

            // A non-null shippingAddressRequest sends the form through updateAddress with no
            // analytics. Only the null case logs the add event, before saveNewAddress runs.
            if (buyerAddressIxreRoActivity.shippingAddressRequest != null) {
                activity.updateAddress();
            } else {
                HashMap<String, Object> eventProperites = new HashMap<>();
                AppAnalyticsManager analyticsInstance = AppAnalyticsManager.instance;
                if (analyticsInstance == null) {
                    Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
                }
                AnalyticsEvent event = new AnalyticsEvent("CUSTOMER_ADDRESS_ADDED");
                event.eventProperties = eventProperites;
                event.addPlatform(Platform.CLEVER_TAP);
                analyticsInstance.trackEvent(event);

                activity.saveNewAddress();
            }
        }
    }

    public SaveAddressClickListener(final AddressFormFragment addressFormActivity) {
        this.activity = addressFormActivity;
    }
}
