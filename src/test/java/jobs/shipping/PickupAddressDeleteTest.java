/*
 * Adds two pickup addresses to the fake server as copies of the store's existing one, opens the
 * pickup address list from a suborder, and deletes both through their dialogs. delete taps a row's
 * delete button, confirms in the dialog and waits until the line is gone from the list. Both
 * deletions must remove the server's rows and leave the store's original address both on the
 * server and on screen.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;
import host.Host;

/** Two pickup addresses removed from the store's list (the pickup address's delete, confirmed in its dialog). */
@RunWith(RobolectricTestRunner.class)
public class PickupAddressDeleteTest {

    /**
     * A line that appears in no row makes rowWith wait, and the test fails there.
     */
    static void delete(PickupAddressActivity addresses, String line) {
        Host.click(Shop.rowWith(addresses.addressListView, line).findViewById(R.id.deleteAddress));
        Host.click(Shop.dialog(R.id.right_action_button).findViewById(R.id.right_action_button));
        // Waits on the list's whole text, so the line must vanish from every row, not only from
        // the tapped one.
        assertTrue(Host.until(addresses, () -> !Shop.texts(addresses.addressListView).toString().contains(line)));
    }

    @Test
    public void removedFromTheServerAndTheList() {
        // The suborder is opened first: its screen's edit button is the way to the pickup
        // addresses.
        SubOrderDetailActivity sub = Shop.openSuborder("2612005003", 1, "Yellow Silk Saree");
        State s = Host.backend.state;
        // Each pass copies row 601, so the copies keep its store; with the original that makes
        // three addresses for store 1.
        for (String line : new String[]{"5 Station Road", "9 Hill Road"}) {
            // deepCopy keeps the changes below off row 601 itself.
            JsonObject row = s.find("pickupAddresses", "pickupLocationId", 601L).deepCopy();
            // nextId gives each copy its own id, so that deleting one cannot remove the other or
            // the original.
            row.addProperty("pickupLocationId", s.nextId());
            row.addProperty("pickupAddressLine1", line);
            row.addProperty("status", "active");
            s.add("pickupAddresses", row);
        }
        Host.click(sub.findViewById(R.id.addressEdit));
        // The started screen is taken from the recorded intents and launched here, rather than
        // waited for.
        PickupAddressActivity addresses = (PickupAddressActivity) Host.start(Shop.nextIntent(PickupAddressActivity.class));
        // The second added address is awaited before deleting, so the list holds all three rows.
        assertNotNull(Shop.rowWith(addresses.addressListView, "9 Hill Road"));

        delete(addresses, "5 Station Road");
        delete(addresses, "9 Hill Road");
        assertNull(s.find("pickupAddresses", "pickupAddressLine1", "5 Station Road"));
        assertNull(s.find("pickupAddresses", "pickupAddressLine1", "9 Hill Road"));
        // Three rows for store 1 minus the two deleted leaves 1.
        assertEquals(1, s.rows("pickupAddresses", r -> r.get("storeId").getAsLong() == 1).size());
        assertNotNull(Shop.rowWith(addresses.addressListView, "12 MG Road"));
    }
}
