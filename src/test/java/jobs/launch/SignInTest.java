/*
 * Walks the sign-in screens against the fake backend started before each test, mostly through
 * SignIn's helpers. The tests check OTP sign-in, the keyboard's Next action on the phone field,
 * the server's error for a wrong OTP, and password sign-in. A successful sign-in is shown by the
 * app's token mapping to user 1 on the backend.
 */
package jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.EditorInfo;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterOTPActivity;
import com.o1.shop.ui.activity.ABEnterPasswordActivity;
import com.o1.shop.ui.activity.ABEnterPhoneNumberActivity;
import com.o1.shop.ui.activity.AppStartActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.store.ui.OtpEntryFragment;
import app.store.ui.PasswordInputFragment;
import app.store.ui.PhoneNumberEditTextFragment;
import app.util.AppUtils;
import host.Host;
import host.SignIn;

/** Sign-in: start screen, phone number, OTP (or password) to the dashboard, with the server's session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void serve() {
        Host.serve();
    }

    @Test
    public void anExistingSellerSignsInWithTheOtpAndReachesTheDashboard() {
        DashboardActivity dashboard = SignIn.asSeller();
        // The backend maps the app's token to user 1, the seeded seller.
        assertEquals(Long.valueOf(1L), Host.backend.state.tokens.get(AppUtils.getAuthToken(dashboard)));
        assertEquals(1L, AppUtils.getStoreId(dashboard));
    }

    @Test
    public void theKeyboardsNextKeyOnThePhoneNumberLeavesTheNumberToBeSent() {
        Host.launch();
        AppStartActivity start = SignIn.follow(AppStartActivity.class);
        Host.click(start.findViewById(R.id.txt_get_started));
        ABEnterPhoneNumberActivity phoneScreen = SignIn.follow(ABEnterPhoneNumberActivity.class);
        PhoneNumberEditTextFragment field = (PhoneNumberEditTextFragment) phoneScreen.getInputFieldFragment();
        // The number is typed before the IME action, so the action must leave it in the field.
        field.phoneEditText.setText(SignIn.SELLER_PHONE);
        // The keyboard's action key as an IME sends it: no key event with it.
        field.phoneEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        Host.click(phoneScreen.forwardButton);
        // The phone screen asks for permissions before moving on, and they must be granted to
        // reach the OTP screen.
        SignIn.allowRequestedPermissions(phoneScreen);
        SignIn.follow(ABEnterOTPActivity.class);
    }

    @Test
    public void aWrongOtpShowsTheServersError() {
        ABEnterOTPActivity otp = SignIn.toOtp(SignIn.SELLER_PHONE);
        String right = Host.backend.state.otps.get(SignIn.SELLER_PHONE);
        // Changes only the first digit, to "2" if it was "1" and to "1" otherwise, so the code
        // always differs from the right one while keeping its length.
        SignIn.enterOtp(otp, right.charAt(0) == '1' ? "2" + right.substring(1) : "1" + right.substring(1));
        OtpEntryFragment field = (OtpEntryFragment) otp.getInputFieldFragment();
        assertTrue(Host.waitFor(() -> field.errorView.getText().toString().contains("The OTP you entered is incorrect")));
        // A wrong OTP stores no token.
        assertTrue(AppUtils.getAuthToken(otp).isEmpty());
    }

    @Test
    public void aSellerWithAPasswordSignsInWithIt() {
        // Gives the seeded seller a password the backend will accept.
        Host.backend.state.find("users", "userId", 1).addProperty("userPasswordHash", "kurta@499");
        ABEnterOTPActivity otp = SignIn.toOtp(SignIn.SELLER_PHONE);
        Spanned link = (Spanned) otp.enterPasswordButton.getText();
        // The password link is a clickable span inside the text, and a click on the view would not
        // reach it, so the first span's onClick is called directly.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(otp.enterPasswordButton);
        ABEnterPasswordActivity screen = SignIn.follow(ABEnterPasswordActivity.class);
        PasswordInputFragment field = (PasswordInputFragment) screen.getInputFieldFragment();

        // Differs from the right password by its last character.
        field.passwordEditText.setText("kurta@498");
        Host.click(screen.forwardButton);
        // A wrong password shows this error and leaves the screen in place.
        assertEquals("The number or password is incorrect", field.errorText.getText().toString());

        field.passwordEditText.setText("kurta@499");
        Host.click(screen.forwardButton);
        DashboardActivity dashboard = SignIn.follow(DashboardActivity.class);
        assertEquals(Long.valueOf(1L), Host.backend.state.tokens.get(AppUtils.getAuthToken(dashboard)));
    }
}
