package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;
import com.o1.shop.ui.activity.StoreDescriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dashboard.click.MoreFragment;
import host.Host;

/** Settings (More, Settings): the store's settings from the server, a change saved and shown again, the code's errors. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static AppSettingsActivity settings() {
        Activity dash = DashboardTest.dashboard();
        Host.click(dash.findViewById(R.id.image_button_more));
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(R.id.bar_button_settings));
        return Host.nextOf(AppSettingsActivity.class);
    }

    @Test
    public void storeDescriptionIsSavedAndShownAgain() {
        AppSettingsActivity settings = settings();
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        assertEquals(store.get("isChatEnabled").getAsBoolean(), ((SwitchCompat) settings.findViewById(R.id.customers_chat)).isChecked());

        Host.click(settings.findViewById(R.id.settings_store_description));
        StoreDescriptionActivity edit = Host.nextOf(StoreDescriptionActivity.class);
        EditText field = edit.findViewById(R.id.storeDescription);
        assertEquals(store.get("storeDescription").getAsString(), field.getText().toString());
        field.setText("Handloom kurtas, delivered in 3 days");
        Host.click(edit.findViewById(R.id.saveStoreButton));
        Host.waitFor(edit::isFinishing);
        assertEquals("Handloom kurtas, delivered in 3 days", store.get("storeDescription").getAsString());

        Host.click(settings.findViewById(R.id.settings_store_description));
        EditText again = Host.nextOf(StoreDescriptionActivity.class).findViewById(R.id.storeDescription);
        assertEquals("Handloom kurtas, delivered in 3 days", again.getText().toString());
    }

    @Test
    public void chatToggleIsSavedToTheServer() {
        AppSettingsActivity settings = settings();
        SwitchCompat chat = settings.findViewById(R.id.customers_chat);
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        chat.setPressed(true);
        chat.performClick();
        assertTrue(Host.waitFor(() -> !store.get("isChatEnabled").getAsBoolean()));
    }

    @Test
    public void policyRefusesAnEmptyShippingTimeAndSavesAValidOne() {
        AppSettingsActivity settings = settings();
        Host.click(settings.findViewById(R.id.settings_store_policy));
        SellerStorePolicyActivity policy = Host.nextOf(SellerStorePolicyActivity.class);
        EditText shipping = policy.findViewById(R.id.inputShippingDays);
        assertTrue(Host.waitFor(() -> "2".equals(shipping.getText().toString())));
        shipping.setText("");
        Host.click(policy.findViewById(R.id.saveButton));
        assertEquals("Please enter a valid shipping time", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(!policy.isFinishing());

        shipping.setText("3");
        Host.click(policy.findViewById(R.id.saveButton));
        JsonObject saved = Host.backend.state.find("storePolicies", "storeId", 1);
        assertTrue(Host.waitFor(() -> saved.get("averageTimeForShipping").getAsLong() == 72));
    }
}
