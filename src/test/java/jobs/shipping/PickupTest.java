/*
 * Three seller flows on orders from the fake server: moving a scheduled pickup to another time
 * slot, editing the buyer's address and editing the pickup address. Each one opens its screen from
 * an order or suborder, changes a field and saves it. The server row is then checked, and where
 * the app reports back, the result is handed to the screen that asked. Edit screens are launched
 * from their recorded intents with Host.start, not waited for.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddPickupAddressActivity;
import com.o1.shop.ui.activity.EditBuyerDetailsActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.activity.ReschedulePickupActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** A scheduled pickup moved to another slot; the buyer's address and the pickup address edited. */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {

    @Test
    public void rescheduleAPickup() {
        // Order 2612005004 sits in tab 2, the pickup tab, as its second suborder.
        SellerOrderManagementActivity order = Shop.openOrder("2612005004", 2);
        Shop.pick(order, R.string.reschedule_pickup);
        ReschedulePickupActivity reschedule = Host.nextOf(ReschedulePickupActivity.class);
        // The slot list is usable only once the shipper details arrive; choosing a slot before
        // that could be lost.
        Host.until(null, () -> reschedule.shipperDetails != null);
        // Slot index 1 is the one checked on the server below.
        reschedule.timeSlotSpinner.setSelection(1);
        Host.click(reschedule.requestButton);
        // The order list that the app goes back to is not opened: its tab retries its first page from a timer, which would
        // call the server after this test ends.
        Shop.nextIntent(OrderListActivity.class);
        JsonObject sub = Shop.order(2612005004L).getAsJsonArray("suborders").get(0).getAsJsonObject();
        assertEquals("2:00 PM - 5:00 PM", sub.get("pickupTimeslot").getAsString());
        // Moving the slot keeps the suborder waiting for pickup.
        assertEquals("pendingpickup", sub.get("suborderStatus").getAsString());
    }

    @Test
    public void editTheBuyersAddress() {
        SubOrderDetailActivity sub = Shop.openSuborder("2612005003", 1, "Yellow Silk Saree");
        Host.click(sub.findViewById(R.id.edit_address_layout));
        Intent started = Shop.nextIntent(EditBuyerDetailsActivity.class);
        EditBuyerDetailsActivity edit = (EditBuyerDetailsActivity) Host.start(started);
        assertEquals("7 Brigade Road", edit.addressLineField.getText().toString());
        // An empty line is refused with a toast and must leave the server's address as it was.
        edit.addressLineField.setText("");
        Host.click(edit.findViewById(R.id.btnSave));
        assertEquals(edit.getString(R.string.ERROR_enterValidAddress), Shop.toast());
        assertEquals("7 Brigade Road", Shop.order(2612005003L).get("orderCustomerAddress").getAsString());

        edit.addressLineField.setText("18 Church Street");
        Host.click(edit.findViewById(R.id.btnSave));
        // The screen finishes only after the server accepts the save; checking before that could
        // read the old address.
        Host.until(null, edit::isFinishing);
        assertEquals("18 Church Street", Shop.order(2612005003L).get("orderCustomerAddress").getAsString());
        // Hands the edit screen's result to the suborder, which then shows the new address.
        Host.returnResult(sub, edit);
        assertTrue(((TextView) sub.findViewById(R.id.orderCustomerAddress)).getText().toString().startsWith("18 Church Street"));
    }

    @Test
    public void editThePickupAddress() {
        SubOrderDetailActivity sub = Shop.openSuborder("2612005003", 1, "Yellow Silk Saree");
        Host.click(sub.findViewById(R.id.addressEdit));
        PickupAddressActivity addresses = (PickupAddressActivity) Host.start(Shop.nextIntent(PickupAddressActivity.class));
        // The existing pickup address's own edit button, not the row, opens the edit screen.
        Host.click(Shop.rowWith(addresses.addressListView, "12 MG Road").findViewById(R.id.editAddress));
        Intent started = Shop.nextIntent(AddPickupAddressActivity.class);
        AddPickupAddressActivity edit = (AddPickupAddressActivity) Host.start(started);
        edit.addressLine1Field.setText("3 Station Road");
        Host.click(edit.findViewById(R.id.btnSave));
        // As with the buyer's address, the wait on isFinishing is what makes the save reach the
        // server first.
        Host.until(null, edit::isFinishing);
        // Row 601 is the address that was edited; the change is made in place, not as a new row.
        assertEquals("3 Station Road", Host.backend.state.find("pickupAddresses", "pickupLocationId", 601L)
                .get("pickupAddressLine1").getAsString());
        // The list screen takes the result and reloads, so the new line shows.
        Host.returnResult(addresses, edit);
        assertTrue(Shop.rowWith(addresses.addressListView, "3 Station Road") != null);
    }
}
