/*
 * Signs in with the password instead of the OTP, then texts a CRM list from the code 139 screen.
 * The seller's stored password is set first, the OTP screen's password link is followed, and the
 * dashboard must be reached. The SMS body must then name the store and give its web address.
 */
package jobs.crm;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterOTPActivity;
import com.o1.shop.ui.activity.ABEnterPasswordActivity;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.store.ui.PasswordInputFragment;
import host.Host;
import host.SignIn;

/** After a sign-in with the password, a CRM list's text message sends buyers to the store's web address. */
@RunWith(RobolectricTestRunner.class)
public class StoreAddressTest {

    @Test
    public void aListsMessageCarriesTheStoresAddress() {
        Host.serve();
        // The value set here is the same string typed into the password field below.
        Host.backend.state.find("users", "userId", 1).addProperty("userPasswordHash", "kurta@499");
        ABEnterOTPActivity otp = SignIn.toOtp(SignIn.SELLER_PHONE);
        Spanned link = (Spanned) otp.enterPasswordButton.getText();
        // The password route is a clickable span inside the button's text, so the first span's
        // onClick is run directly.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(otp.enterPasswordButton);
        ABEnterPasswordActivity password = SignIn.follow(ABEnterPasswordActivity.class);
        ((PasswordInputFragment) password.getInputFieldFragment()).passwordEditText.setText("kurta@499");
        Host.click(password.forwardButton);
        // Reaching the dashboard confirms the sign-in succeeded before the CRM screen is opened.
        SignIn.follow(DashboardActivity.class);

        CustomerManagementActivity screen = Host.link(139, CustomerManagementActivity.class);
        Host.click(Crm.row(screen, screen.contactGroupsFragment.recyclerView, R.id.store_consumer_list_name, "Festive buyers"));
        StoreCRMListManagementActivity list = Host.nextPassingOver(StoreCRMListManagementActivity.class);
        ListsTest.pick(list.shareMenu, list.getString(R.string.sms_text_string));
        Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The message text travels in the "sms_body" extra, not in the intent's data.
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains("Buy from Asha Fashions directly from ashafashions.storefront.example?"));
    }
}
