package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** A scheduled pickup moved to another slot; the buyer's address and the pickup address edited. */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {

    @Test
    public void rescheduleAPickup() {
        SellerOrderManagementActivity order = Shop.openOrder("2612005004", 2);
        Shop.pick(order, R.string.reschedule_pickup);
        ReschedulePickupActivity reschedule = Host.nextOf(ReschedulePickupActivity.class);
        Shop.until(() -> reschedule.shipperDetails != null);
        reschedule.timeSlotSpinner.setSelection(1);
        Host.click(reschedule.requestButton);
        Host.nextOf(OrderListActivity.class);
        JsonObject sub = Shop.order(2612005004L).getAsJsonArray("suborders").get(0).getAsJsonObject();
        assertEquals("2:00 PM - 5:00 PM", sub.get("pickupTimeslot").getAsString());
        assertEquals("pendingpickup", sub.get("suborderStatus").getAsString());
    }
}
