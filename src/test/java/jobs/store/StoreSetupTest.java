/*
 * Signs in, marks the store as available and opens the screen for code 124, then runs three stages
 * in order. It checks that the fields show the backend's store, that saving with an empty name
 * shows a toast and leaves the backend unchanged, and that a full save reaches the backend. A
 * reopened screen must then show the saved values. Every check reads the details fragment's static
 * editors and the backend's "stores" row with storeId 1, so each stage starts from where the one
 * before left them.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.store.ui.StoreDetailsFragment;
import app.util.AppPreferences;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreSetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** Store setup (screen code 124): the server's details shown, a change saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class StoreSetupTest {

    @Test
    public void savesTheStoreAndRefusesAnEmptyName() {
        Screens.signIn();
        // The sign-in keeps this once the seller's store is read.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("store_available", true).commit();
        StoreSetupActivity setup = (StoreSetupActivity) Screens.code(124);
        // Polled with Host.until rather than read once, since the editor may not exist or may
        // still be empty until the store details have loaded.
        assertTrue(Host.until(null, () -> StoreDetailsFragment.storeNameEditor != null
                && "Asha Fashions".equals(StoreDetailsFragment.storeNameEditor.getText().toString())));
        assertEquals("12 MG Road", StoreDetailsFragment.addressEditor.getText().toString());

        StoreDetailsFragment.storeNameEditor.setText("");
        Host.click(setup.findViewById(R.id.saveStoreButton));
        assertEquals("Empty Fields are not allowed", Screens.toast());
        // The refused save must not have reached the backend: its row still holds the seeded name.
        assertEquals("Asha Fashions", Host.backend.state.find("stores", "storeId", 1).get("storeName").getAsString());

        StoreDetailsFragment.storeNameEditor.setText("Asha Handlooms");
        StoreDetailsFragment.addressEditor.setText("4 FC Road");
        Host.click(setup.findViewById(R.id.saveStoreButton));
        // The save is asynchronous, so the backend's row is polled until the new name lands, and
        // the address is checked only after that.
        assertTrue(Host.until(null, () -> "Asha Handlooms".equals(Host.backend.state.find("stores", "storeId", 1).get("storeName").getAsString())));
        assertEquals("4 FC Road", Host.backend.state.find("stores", "storeId", 1).get("storeAddress").getAsString());

        // Reopening shows whether the saved values come back on a fresh load, not just as text
        // left from the typing above.
        setup.finish();
        Screens.code(124);
        assertTrue(Host.until(null, () -> "Asha Handlooms".equals(StoreDetailsFragment.storeNameEditor.getText().toString())));
        assertEquals("4 FC Road", StoreDetailsFragment.addressEditor.getText().toString());
    }
}
