/*
 * Has a new seller pick the store's handle after naming the business, against the fake backend.
 * The business name screen is started directly after OTP sign-up, and its forward button both
 * saves the name and opens the handle screen with two suggestions. A taken handle typed by hand is
 * refused by the check. Picking the first suggestion then saves the handle, the domain and the
 * app's stored link.
 */
package jobs.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ABEnterBusinessNameActivity;
import com.o1.shop.ui.activity.ABSelectStoreHandlersActivity;
import com.o1.shop.ui.activity.ABWebsiteLoaderActivity;
import com.o1.shop.ui.onboardingflow.OnboardingFlowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.store.ui.BusinessNameFragment;
import app.util.AppPreferences;
import host.Host;
import host.SignIn;

/**
 * Onboarding's store handle: a new seller types the business name, gets the server's handles for it, finds a taken
 * handle refused by the check, picks a suggested one, and the store on the server has it as its handle and link.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHandleTest {

    @Test
    public void aNewSellerPicksTheStoresHandle() {
        Host.serve();
        String phone = "9123456782";
        // Signs up with a number the seed lacks, using the OTP from the backend.
        SignIn.enterOtp(SignIn.toOtp(phone), Host.backend.state.otps.get(phone));
        SignIn.follow(OnboardingFlowActivity.class);
        JsonObject store = Host.backend.state.find("stores", "storeId",
                Host.backend.state.find("users", "userPhone", phone).get("storeId"));

        // The business name screen, as the first products' loading screen opens it when it ends.
        ABEnterBusinessNameActivity name = (ABEnterBusinessNameActivity) Host.start(
                ABEnterBusinessNameActivity.createIntent(RuntimeEnvironment.getApplication()));
        ((BusinessNameFragment) name.getInputFieldFragment()).businessNameEditText.setText("Meera Crafts");
        // Forwarding saves the name on the store and opens the handle choices.
        Host.click(name.forwardButton);
        assertEquals("Meera Crafts", store.get("storeName").getAsString());
        ABSelectStoreHandlersActivity handles = Host.nextOf(ABSelectStoreHandlersActivity.class);
        // The server offers two handles, and the first is the business name in lower case without
        // its space.
        assertEquals(2, handles.storeHandleSuggestions.getChildCount());
        assertEquals("meeracrafts", ((RadioButton) handles.storeHandleSuggestions.getChildAt(0)).getText().toString());

        // A handle that another store has: the check says so and the screen doesn't go on with it.
        handles.customHandleEditText.setText("ashafashions");
        // Only the check button tests the typed handle, and the seed already has a store with this
        // one.
        Host.click(handles.findViewById(R.id.store_handle_check));
        assertEquals(handles.getString(R.string.ab_store_handle_unavailable), handles.errorMessageView.getText().toString());
        // The forward button stays disabled while the handle is refused.
        assertTrue(!handles.forwardButton.isEnabled());

        ((RadioButton) handles.storeHandleSuggestions.getChildAt(0)).setChecked(true);
        Host.click(handles.forwardButton);
        // Saving the handle is asynchronous, so the test polls the store row.
        assertTrue(Host.until(null, () -> "meeracrafts".equals(store.get("storeHandle").getAsString())));
        assertEquals("meeracrafts.storefront.example", store.get("domain").getAsString());
        // The app keeps the handle in preferences under "storelink".
        assertEquals("meeracrafts", AppPreferences.getInstance(handles).preferences.getString("storelink", ""));
        // After the handle, the website loader screen follows.
        Host.nextOf(ABWebsiteLoaderActivity.class);
    }
}
