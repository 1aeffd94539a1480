/*
 * Signs a seller in from the start screen using a Truecaller profile that the test delivers by
 * hand through onActivityResult. First, Robolectric's package manager is told that an app answers
 * the SDK's share-profile action. Two results are then fed in with request code 100, each built by
 * profile(). A number that is too short must raise the message dialog and store no token. A full
 * number must reach the dashboard, and the backend's token map must tie the new token to store 1.
 */
package jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.o1.shop.ui.activity.AppStartActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.util.AppUtils;
import host.Host;
import host.SignIn;

/**
 * Sign-in with the profile that the Truecaller app shares on the start screen: a number the server can't take shows its
 * error; the seller's own number signs them in as the OTP does and reaches the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class TruecallerSignInTest {

    @Test
    public void theSharedProfileSignsTheSellerIn() {
        Host.serve();
        Host.launch();
        AppStartActivity start = SignIn.follow(AppStartActivity.class);
        // A phone with the Truecaller app, which answers the profile share.
        ResolveInfo truecaller = new ResolveInfo();
        truecaller.activityInfo = new ActivityInfo();
        truecaller.activityInfo.packageName = "com.truecaller";
        truecaller.activityInfo.name = "com.truecaller.ShareProfile";
        Shadows.shadowOf(start.getPackageManager()).addResolveInfoForIntent(new Intent(TrueSDK.SHARE_PROFILE_ACTION), truecaller);

        // Only five digits follow the country code here, which is short of the ten the error text
        // asks for.
        start.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("TRUE_PROFILE", profile("+91 98765")));
        Host.settle();
        assertTrue(Host.waitFor(() -> start.messageDialog != null && start.messageDialog.isShowing()));
        assertTrue(Host.texts(start.messageDialog.getWindow().getDecorView()).contains("Please enter a valid 10 digit mobile number"));
        // An empty token shows that the refused number stopped the flow before any sign-in.
        assertTrue(AppUtils.getAuthToken(start).isEmpty());
        start.messageDialog.dismiss();

        // This number carries ten digits after the country code, so it passes the check that
        // refused the first one.
        start.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("TRUE_PROFILE", profile("+91 98765-43210")));
        DashboardActivity dashboard = SignIn.follow(DashboardActivity.class);
        // The backend keeps Long store ids keyed by token, hence Long.valueOf; the token the app
        // saved must map to store 1.
        assertEquals(Long.valueOf(1L), Host.backend.state.tokens.get(AppUtils.getAuthToken(dashboard)));
        assertEquals(1L, AppUtils.getStoreId(dashboard));
    }

    /**
     * Sets only the names and the phone number; every other TrueProfile field keeps its default.
     */
    private static TrueProfile profile(String phone) {
        TrueProfile profile = new TrueProfile();
        profile.firstName = "Asha";
        profile.lastName = "Verma";
        profile.phoneNumber = phone;
        return profile;
    }
}
