/*
 * Shares two products from their inventory rows and checks the store's share records. shares()
 * filters the backend's "shares" rows down to store 1's rows that have a destination. The test
 * counts them first, taps each row's share icon, and waits for the count to grow by one each time.
 * It then checks that both new rows are system shares of Products.
 */
package jobs.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.store.ui.ProductInventoryFragment;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

/** Products shared from their rows in the inventory: each share is kept with the store, whose share count grows. */
@RunWith(RobolectricTestRunner.class)
public class InventoryShareTest {

    @Test
    public void eachProductSharedFromTheInventoryCountsForTheStore() {
        StoreInventoryManagementActivity inventory = Screens.productInventory();
        ProductInventoryFragment fragment = Host.fragment(inventory, ProductInventoryFragment.class);
        // The count taken first means rows that were already there do not affect the checks.
        int before = shares().size();

        // The share icon of two products' rows: each share is kept with the store.
        Host.click(InventoryTest.row(fragment, "Jute Tote Bag").findViewById(R.id.view_share_image_container));
        // The test waits for each share to be recorded before tapping the next row, so the two new
        // rows are made one after the other.
        assertTrue(Host.until(null, () -> shares().size() == before + 1));
        Host.click(InventoryTest.row(fragment, "Handloom Cotton Dupatta").findViewById(R.id.view_share_image_container));
        assertTrue(Host.until(null, () -> shares().size() == before + 2));
        // The two rows past the earlier count are the ones this test made.
        for (JsonObject share : shares().subList(before, before + 2)) {
            assertEquals("SYSTEM_SHARE", share.get("shareDestination").getAsString());
            assertEquals("Products", share.get("contentType").getAsString());
        }
    }

    private static List<JsonObject> shares() {
        // has() is checked before get() because get returns null for a missing property; rows
        // without a storeId or a destination are left out.
        return Host.backend.state.rows("shares", r -> r.has("storeId") && r.get("storeId").getAsLong() == 1 && r.has("shareDestination"));
    }
}
