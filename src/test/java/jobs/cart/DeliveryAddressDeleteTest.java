/*
 * Seeds two more addresses for user 1, reaches the address list through the cart's Next in the new
 * flow, and deletes both, checking the list and the server's addresses table. delete clicks a
 * row's delete button, waits for the AlertDialog, confirms with its positive button and then waits
 * until the name has left the list.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity;
import com.o1.shop.ui.useraddress.addressList.NewUserAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import host.Host;

/** Checkout's delivery addresses (the cart's new flow): two addresses deleted, gone from the list and the server. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressDeleteTest {

    static void delete(NewUserAddressActivity screen, RecyclerView list, String name) {
        Host.click(CartTest.Cart.rowShowing(list, name).findViewById(R.id.delete));
        // The latest dialog may not yet be the confirm one, so the wait checks both its type and
        // that it is showing before the cast.
        Host.until(null, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.until(screen, () -> !Host.shows(list, name)));
    }

    @Test
    public void twoAddressesDeleted() {
        Backend b = Host.serve();
        Host.session();
        for (String name : new String[]{"Kiran Rao", "Divya Shah"}) {
            // Each copy of address 851 gets a fresh userLocationId and a new name but keeps
            // everything else, its userId included, so user 1 ends up with three addresses.
            JsonObject address = b.state.find("addresses", "userLocationId", 851).deepCopy();
            address.addProperty("userLocationId", b.state.nextId());
            address.addProperty("userName", name);
            b.state.add("addresses", address);
        }
        CartTest.Cart.add(b, 203, 2031);
        Activity cart = Host.start(CartDetailActivity.createIntent(RuntimeEnvironment.getApplication()));
        Host.until(null, () -> cart.findViewById(R.id.onNext).isEnabled());
        Host.click(cart.findViewById(R.id.onNext));
        NewUserAddressActivity screen = Host.nextOf(NewUserAddressActivity.class);
        RecyclerView list = screen.findViewById(R.id.userAddressList);
        // Both a seeded and an added address must show before any deleting starts.
        assertTrue(Host.until(screen, () -> Host.shows(list, "Divya Shah") && Host.shows(list, "Ravi Kumar")));

        delete(screen, list, "Kiran Rao");
        delete(screen, list, "Divya Shah");
        assertNull(b.state.find("addresses", "userName", "Kiran Rao"));
        assertNull(b.state.find("addresses", "userName", "Divya Shah"));
        // Of the three, only the seeded Ravi Kumar's remains.
        assertEquals(1, b.state.rows("addresses", r -> r.get("userId").getAsLong() == 1).size());
        assertTrue(Host.shows(list, "Ravi Kumar"));
    }
}
