/*
 * Signs up a new number and follows onboarding to the dashboard, checking after each step what the
 * fake backend stored. The user and store rows are looked up once and then read again as later
 * screens change them, since the stored objects are updated in place. A 1500 ms idle of the main
 * looper lets the store-creating screen's delay run out.
 */
package jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterOTPActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.ui.onboardingflow.OnboardingFlowActivity;
import com.o1.shop.ui.storeType.CreatingStoreActivity;
import com.o1.shop.ui.storeType.StoreTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.Host;
import host.SignIn;

/** Sign-up: a new number gets a user and store on the server, then the onboarding question, store type and name. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void aNewNumberMakesAUserAndStoreAndReachesTheDashboard() {
        Host.serve();
        String phone = "9123456780";
        ABEnterOTPActivity otp = SignIn.toOtp(phone);
        // Entering the backend's OTP for an unknown number creates the user and its store.
        SignIn.enterOtp(otp, Host.backend.state.otps.get(phone));
        JsonObject user = Host.backend.state.find("users", "userPhone", phone);
        assertNotNull(user);
        // The store is found through the new user's storeId.
        JsonObject store = Host.backend.state.find("stores", "storeId", user.get("storeId"));

        OnboardingFlowActivity question = SignIn.follow(OnboardingFlowActivity.class);
        Host.click(question.findViewById(R.id.card_setup_store));
        // Choosing to set up a store records its solution type on the store row.
        assertEquals("webstore", store.get("solutionType").getAsString());

        StoreTypeActivity types = SignIn.follow(StoreTypeActivity.class);
        RecyclerView grid = types.findViewById(R.id.recycler_view);
        // The store types load asynchronously; three are expected.
        Host.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // Raw 480 and 800 act as measure specs in the unspecified mode, which is still enough for
        // the grid to create its children.
        grid.measure(480, 800);
        grid.layout(0, 0, 480, 800);
        // The second type is picked, and its id 32 is checked below.
        Host.click(grid.getChildAt(1));
        ((EditText) types.findViewById(R.id.store_name)).setText("Meera Crafts");
        Host.click(types.findViewById(R.id.done));
        assertEquals("Meera Crafts", store.get("storeName").getAsString());
        assertEquals(32L, store.get("storeTypeId").getAsLong());

        SignIn.follow(CreatingStoreActivity.class);
        // Advances the main looper 1500 ms so the creating screen moves on to the preview.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        StaticWebViewActivity preview = SignIn.follow(StaticWebViewActivity.class);
        Host.click(preview.findViewById(R.id.setup_your_store));
        assertNotNull(SignIn.follow(DashboardActivity.class));
    }
}
