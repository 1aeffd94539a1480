/*
 * Drives the profile edit screen through its two OTP flows against the test backend: changing the
 * phone number, which opens the OTP screen on save, and changing the password from its link. Each
 * test reads the OTP that the backend recorded for the target phone. It first enters a different
 * code from wrong() and checks that the error dialog shows and the user row is untouched. It then
 * enters the real code and checks the row. The profile screen comes from ProfileTest.profile(),
 * which calls Host.serve() and signs in through the dashboard's More menu.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ForgotPasswordActivityApp;
import com.o1.shop.ui.activity.UserProfileEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.store.ui.ChangePhoneFragment;
import app.store.ui.EnterOtpFragment;
import backend.State;
import host.Host;
import host.SignIn;

/** The profile's phone number and password changed, each with the OTP the server sent (once a wrong one first). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Another code than the one sent, as the app reads it (a number). */
    static String wrong(String otp) {
        // Adds one and wraps at 10000, so the result never equals the sent code as a number: 4821
        // gives 4822, 9999 gives 0, and a code of five or more digits drops below 10000.
        // Long.parseLong throws if the code is null or not all digits.
        return String.valueOf((Long.parseLong(otp) + 1) % 10000);
    }

    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so an earlier dismissed dialog cannot
        // satisfy a wait. The text is looked for under the dialog window's decor view, the root of
        // everything the dialog draws.
        return dialog != null && dialog.isShowing() && Host.shows(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void phoneNumberChangedWithTheOtpSentToIt() {
        UserProfileEditActivity profile = ProfileTest.profile();
        State s = Host.backend.state;
        EditText phone = profile.findViewById(R.id.phoneEditText);
        // Waits until the field holds the seller's current phone from sign-in, so the new number
        // is typed over the loaded profile rather than before it arrives.
        assertTrue(Host.until(profile, () -> SignIn.SELLER_PHONE.equals(phone.getText().toString())));
        phone.setText("9822233344");
        // Saving with a changed phone does not write it directly; it opens the OTP screen that the
        // next line expects.
        Shadows.shadowOf(profile).clickMenuItem(R.id.action_save_profile);
        ForgotPasswordActivityApp change = Host.nextOf(ForgotPasswordActivityApp.class);
        ChangePhoneFragment fragment = Host.fragment(change, ChangePhoneFragment.class);
        // The backend keys the OTPs it sent by phone, and this code went to the new number, not
        // the old one.
        String otp = s.otps.get("9822233344");

        fragment.otpEditText.setText(wrong(otp));
        Host.click(fragment.verifyButton);
        assertTrue(Host.until(change, () -> dialogShows("The OTP you entered is incorrect")));
        // A wrong code must leave user 1's phone as it was.
        assertEquals(SignIn.SELLER_PHONE, s.find("users", "userId", 1).get("userPhone").getAsString());

        fragment.otpEditText.setText(otp);
        Host.click(fragment.verifyButton);
        assertTrue(Host.until(null, change::isFinishing));
        // Host.returnResult delivers the finished OTP screen's result to the profile, and the
        // profile finishing afterwards shows that it acted on it.
        Host.returnResult(profile, change);
        assertTrue(profile.isFinishing());
        assertEquals("9822233344", s.find("users", "userId", 1).get("userPhone").getAsString());
    }

    @Test
    public void passwordChangedWithTheOtpSentToTheSellersPhone() {
        UserProfileEditActivity profile = ProfileTest.profile();
        State s = Host.backend.state;
        // Clicking before the link has a listener would do nothing, so the test waits for one.
        assertTrue(Host.until(profile, () -> profile.changePasswordTextView.hasOnClickListeners()));
        Host.click(profile.changePasswordTextView);
        ForgotPasswordActivityApp reset = Host.nextOf(ForgotPasswordActivityApp.class);
        EnterOtpFragment fragment = Host.fragment(reset, EnterOtpFragment.class);
        // Unlike the phone change, the password reset's OTP goes to the seller's existing phone.
        String otp = s.otps.get(SignIn.SELLER_PHONE);

        fragment.otpEditText.setText(wrong(otp));
        fragment.newPasswordEditText.setText("kurta2026");
        Host.click(fragment.verifyButton);
        assertTrue(Host.until(reset, () -> dialogShows("The OTP you entered is incorrect")));
        // The seeded hash field is empty, and a wrong code leaves it empty.
        assertEquals("", s.find("users", "userId", 1).get("userPasswordHash").getAsString());

        fragment.otpEditText.setText(otp);
        Host.click(fragment.verifyButton);
        assertTrue(Host.until(null, reset::isFinishing));
        // The backend keeps the new password in this field exactly as sent, so the plain text is
        // compared.
        assertEquals("kurta2026", s.find("users", "userId", 1).get("userPasswordHash").getAsString());
    }
}
