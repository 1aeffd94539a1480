/*
 * Drives sign-in with Host's navigation: toOtp walks from the launcher to the OTP screen, enterOtp
 * types the code, and follow opens each started screen in turn until the one wanted. Host.serve()
 * must have run first, since the OTP is read from Host.backend's state. Every screen met on the
 * way goes to onScreen.
 */
package host;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterOTPActivity;
import com.o1.shop.ui.activity.ABEnterPhoneNumberActivity;
import com.o1.shop.ui.activity.AppStartActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Consumer;

import app.store.ui.OtpEntryFragment;
import app.store.ui.PhoneNumberEditTextFragment;

/**
 * The host's sign-in through the app's real screens, as a user would do it: from the launcher to the start screen,
 * "Get started", the phone number typed and sent (the SMS permission allowed when the screen asks for it), and the
 * OTP that the server sent typed in (read from the server's state, where an SMS would go). Used by the start
 * command's --signin option and by the tests of sign-in.
 */
public final class SignIn {

    /** The seed's seller's number. */
    public static final String SELLER_PHONE = "9876543210";

    /** Told of each screen opened on the way (the start command prints them). */
    public static Consumer<Activity> onScreen = screen -> {
    };

    private SignIn() {
    }

    /** Signs the seed's seller in, from the launcher up to the dashboard. */
    public static DashboardActivity asSeller() {
        ABEnterOTPActivity otp = toOtp(SELLER_PHONE);
        // Read only after toOtp returns, since the backend records the code only once the number
        // has been sent.
        enterOtp(otp, Host.backend.state.otps.get(SELLER_PHONE));
        return follow(DashboardActivity.class);
    }

    /** From the launcher to the OTP screen for the number: the start screen, "Get started", the number sent. */
    public static ABEnterOTPActivity toOtp(String phone) {
        Activity launcher = Host.launch();
        // The launcher is reported here because follow reports only the screens it opens itself.
        onScreen.accept(launcher);
        AppStartActivity start = follow(AppStartActivity.class);
        Host.click(start.findViewById(R.id.txt_get_started));
        ABEnterPhoneNumberActivity phoneScreen = follow(ABEnterPhoneNumberActivity.class);
        PhoneNumberEditTextFragment field = (PhoneNumberEditTextFragment) phoneScreen.getInputFieldFragment();
        // The number is set straight into the fragment's field, with no key events.
        field.phoneEditText.setText(phone);
        Host.click(phoneScreen.forwardButton);
        // Called after the click, since the screen asks for the permission only when the number is
        // sent; with no request it returns at once.
        allowRequestedPermissions(phoneScreen);
        return follow(ABEnterOTPActivity.class);
    }

    /** Types the code into the OTP screen, which sends it when it has all its digits. */
    public static void enterOtp(ABEnterOTPActivity screen, String code) {
        ((OtpEntryFragment) screen.getInputFieldFragment()).otpInput.setText(code);
        // Only a settle: the caller's follow then waits up to 10 s per screen for whatever the
        // sent code started.
        Host.settle();
    }

    /** Answers the permission dialog that the screen opened, if any, with "Allow", as Android would. */
    public static void allowRequestedPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // Granted app-wide first, so later permission checks also see it. The callback then gets
        // one PERMISSION_GRANTED per requested permission, e.g. two entries for two permissions.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Host.settle();
    }

    /** Opens each screen the app starts, telling onScreen of it, until one of the class opens. */
    public static <T extends Activity> T follow(Class<T> type) {
        // Like Host.nextOf, but every screen on the way is reported, including the ones passed
        // over.
        for (int i = 0; i < 10; i++) {
            Activity screen = Host.next();
            if (screen == null) {
                break;
            }
            onScreen.accept(screen);
            if (type.isInstance(screen)) {
                return type.cast(screen);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " was started");
    }
}
