/*
 * Both tests sign in, remove the WhatsApp number from the backend's ctwSetups row for store 1 and
 * give that row a Facebook access token. They then open the ads screen for code 530, go to the
 * setup page and tap its WhatsApp button to reach number entry. The first test reads the code the
 * backend stored for the number in state.otps; a wrong code must show an error and store nothing,
 * and the right one must store the number and lead to the success screen. The second test builds
 * the OTP screen itself so it can stop and restart it, then checks that resend appears and makes a
 * new code.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        // The ads screen counts as ready once its count of ads run so far is shown, and only then
        // is the setup button pressed.
        assertTrue(Host.until(ads, () -> Host.shows(ads, "Ads run so far: 0")));
        Host.click(ads.findViewById(R.id.ctw_ads_setup_button));
        CTWSetupPageActivity page = Host.nextOf(CTWSetupPageActivity.class);
        View whatsApp = page.findViewById(R.id.frame_layout_ctw_button_whatsapp);
        // The WhatsApp button is not clicked until it is visible.
        assertTrue(Host.until(page, () -> whatsApp.getVisibility() == View.VISIBLE));
        Host.click(whatsApp);

        EnterWhatsAppNumberActivity number = Host.nextOf(EnterWhatsAppNumberActivity.class);
        ((EditText) number.findViewById(R.id.enterPhoneNumberEditText)).setText("9811122233");
        Host.click(number.findViewById(R.id.bottom_button));
        EnterWhatsAppOTPActivity otp = Host.nextOf(EnterWhatsAppOTPActivity.class);
        // The OTP the backend made for this number, keyed by the number as typed.
        String sent = Host.backend.state.otps.get("9811122233");
        EditText code = otp.findViewById(R.id.requiredEditTextWAOTP);

        // A wrong code of the same length that differs only in its first digit: "4821" becomes
        // "1821", and "1234" becomes "2234". No button is pressed, so the screen must check the
        // code as it is entered.
        code.setText((sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        TextView error = otp.findViewById(R.id.error_whatsapp_otp);
        assertTrue(Host.until(otp, () -> error.getVisibility() == View.VISIBLE));
        assertEquals(otp.getString(R.string.otp_match_fail), error.getText().toString());
        // The refused code must leave the setup row without a number.
        assertTrue(!setup.has("whatsAppNumber"));

        code.setText(sent);
        // Typing the right code is enough: the number is then stored, and the success screen must
        // be the next one started.
        assertTrue(Host.until(otp, () -> setup.has("whatsAppNumber")));
        assertEquals("9811122233", setup.get("whatsAppNumber").getAsString());
        Host.nextOf(FBBusinessManagerSuccessActivity.class);
    }

    @Test
    public void resendIsOfferedAfterTheSellerLeavesForTheCodeAndReturns() {
        Screens.signIn();
        JsonObject setup = Host.backend.state.find("ctwSetups", "storeId", 1);
        setup.remove("whatsAppNumber");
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
        // The OTP screen is opened here, as Android would, so that the seller can leave it and come back.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so the one-element array keeps
        // the intent that matched, since the lambda can't assign a local variable.
        assertTrue(Host.waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null
                && EnterWhatsAppOTPActivity.class.getName().equals(next[0].getComponent().getClassName())));
        // A controller built from that intent lets the test drive pause, stop, restart and resume
        // by hand.
        ActivityController<EnterWhatsAppOTPActivity> screen = Robolectric.buildActivity(EnterWhatsAppOTPActivity.class, next[0]).setup();
        EnterWhatsAppOTPActivity otp = screen.get();
        View resend = otp.findViewById(R.id.resend_whatsapp_otp);

        // The seller leaves for the messages app before the 30 s are up, and comes back without the code.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        screen.pause().stop();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        screen.restart().start().resume();
        // With 10 s before leaving and 15 s away, 25 s have passed, so a 30 s countdown has not
        // ended when the seller returns. The 31 s idled after the return cover a whole countdown
        // even if it starts again on resume.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, resend.getVisibility());

        // Marking the stored code as spent makes a resend visible: the wait ends once the backend
        // has put another value under the number.
        Host.backend.state.otps.put("9811122233", "spent");
        Host.click(resend);
        assertTrue(Host.until(otp, () -> !"spent".equals(Host.backend.state.otps.get("9811122233"))));
        // The hand-built screen is taken through to destroy, since the test drove its lifecycle
        // itself.
        screen.pause().stop().destroy();
    }
}
