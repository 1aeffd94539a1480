package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppPreferences;
import host.Host;

/**
 * The store's Paytm number (store setup, payment and delivery, screen code 152): a number typed with its country code
 * is turned down, then a new number is confirmed by the OTP sent to it, once a wrong one first. The Paytm row is hidden
 * (Store.isPaytmAllowed is never filled), so the test clicks its box as the row would.
 */
@RunWith(RobolectricTestRunner.class)
public class PaytmNumberTest {

    @Test
    public void newNumberConfirmedByItsOtp() {
        Screens.signIn();
        // The sign-in keeps this once the seller's store is read.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("store_available", true).commit();
        Screens.code(152);
        assertTrue(Host.until(null, () -> StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox != null
                && StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox.isAttachedToWindow()));
        Host.click(StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox);
        Dialog number = ShadowDialog.getLatestDialog();
        Host.click(number.findViewById(R.id.no_change_button));
        // A number typed with its country code is turned down, and the dialog stays for another.
        ((EditText) number.findViewById(R.id.changed_phone_number)).setText("+919822233344");
        Host.click(number.findViewById(R.id.verify_button));
        assertEquals("Invalid Phone number", Screens.toast());
        assertTrue(number.isShowing());
        ((EditText) number.findViewById(R.id.changed_phone_number)).setText("9822233344");
        Host.click(number.findViewById(R.id.verify_button));
        assertTrue(Host.until(null, () -> StorePaymentAndDeliveryFragment.otpEditText != null
                && ShadowDialog.getLatestDialog() != number && ShadowDialog.getLatestDialog().isShowing()));
        String otp = Host.backend.state.otps.get("9822233344");
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);

        StorePaymentAndDeliveryFragment.otpEditText.setText(otp.equals("1111") ? "2222" : "1111");
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.otpVerifyButton));
        assertTrue(Host.until(null, () -> "The OTP you entered is incorrect".equals(Screens.toast())));
        assertFalse(store.has("paytmNumber"));
        assertFalse(StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox.isChecked());

        StorePaymentAndDeliveryFragment.otpEditText.setText(otp);
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.otpVerifyButton));
        assertTrue(Host.until(null, () -> store.has("paytmNumber")));
        assertEquals("9822233344", store.get("paytmNumber").getAsString());
        assertTrue(Host.until(null, () -> "+91 9822233344".equals(StorePaymentAndDeliveryFragment.paytmNumberText.getText().toString())));
        assertTrue(StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox.isChecked());
    }
}
