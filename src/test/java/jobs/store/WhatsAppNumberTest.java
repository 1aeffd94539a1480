package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.FBBusinessManagerSuccessActivity;
import com.o1.shop.ui.whatsappads.CTWSetupPageActivity;
import com.o1.shop.ui.whatsappads.EnterWhatsAppNumberActivity;
import com.o1.shop.ui.whatsappads.EnterWhatsAppOTPActivity;
import com.o1.shop.ui.whatsappads.WhatsAppAdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/**
 * The WhatsApp number of click-to-WhatsApp ads (screen code 530), for a store with its Facebook page linked and no
 * number yet: the number sent, an OTP made for it (the server's log shows it); a wrong OTP refused, the right one
 * keeps the number.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppNumberTest {

    @Test
    public void linksTheNumberOnceItsOtpComesBack() {
        Screens.signIn();
        JsonObject setup = Host.backend.state.find("ctwSetups", "storeId", 1);
        setup.remove("whatsAppNumber");
        // The seller's Facebook sign-in, which can't be had here, holds.
        setup.addProperty("facebookAccessToken", "token-of-the-sign-in");
        WhatsAppAdsActivity ads = Host.link(530, WhatsAppAdsActivity.class);
        assertTrue(Host.until(ads, () -> Host.shows(ads, "Ads run so far: 0")));
        Host.click(ads.findViewById(R.id.ctw_ads_setup_button));
        CTWSetupPageActivity page = Host.nextOf(CTWSetupPageActivity.class);
        View whatsApp = page.findViewById(R.id.frame_layout_ctw_button_whatsapp);
        assertTrue(Host.until(page, () -> whatsApp.getVisibility() == View.VISIBLE));
        Host.click(whatsApp);

        EnterWhatsAppNumberActivity number = Host.nextOf(EnterWhatsAppNumberActivity.class);
        ((EditText) number.findViewById(R.id.enterPhoneNumberEditText)).setText("9811122233");
        Host.click(number.findViewById(R.id.bottom_button));
        EnterWhatsAppOTPActivity otp = Host.nextOf(EnterWhatsAppOTPActivity.class);
        String sent = Host.backend.state.otps.get("9811122233");
        EditText code = otp.findViewById(R.id.requiredEditTextWAOTP);

        code.setText((sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        TextView error = otp.findViewById(R.id.error_whatsapp_otp);
        assertTrue(Host.until(otp, () -> error.getVisibility() == View.VISIBLE));
        assertEquals(otp.getString(R.string.otp_match_fail), error.getText().toString());
        assertTrue(!setup.has("whatsAppNumber"));

        code.setText(sent);
        assertTrue(Host.until(otp, () -> setup.has("whatsAppNumber")));
        assertEquals("9811122233", setup.get("whatsAppNumber").getAsString());
        Host.nextOf(FBBusinessManagerSuccessActivity.class);
    }
}
