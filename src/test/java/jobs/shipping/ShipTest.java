/*
 * Drives new orders from the fake server through the seller's order screen: one accepted and
 * shipped through a pickup, one accepted with a shipping time preset in hours, and one rejected
 * with a typed reason. Acceptance goes through the shipping time dialog. Shipping then runs
 * through the shipping options, the package dimensions and the pickup time screens to a
 * confirmation screen. Each step waits for the server's suborder status before the next, since the
 * screens act on what the server returns. The class installs Shop.StackStarts, so screens that the
 * app starts as a task stack are recorded like the rest.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.PickupRequestConfirmationActivity;
import com.o1.shop.ui.activity.PickupTimeActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

/** A new order accepted, then shipped through a pickup; another rejected. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Shop.StackStarts.class)
public class ShipTest {

    @Test
    public void acceptThenShipThroughPickup() {
        // Order 2612005001 in the new tab, index 0.
        SellerOrderManagementActivity order = Shop.openOrder("2612005001", 0);
        // The bottom button first accepts the order; the same button later leads to shipping.
        Host.click(order.bottomActionButton);
        Dialog shippingTime = Shop.dialog(R.id.shippingTime);
        // The dialog's prefilled shipping time is confirmed as it is.
        Host.click(shippingTime.findViewById(R.id.right_action_button));
        // Waits on the screen's own copy of the order, so the screen has reloaded before its
        // bottom button is used again.
        Host.until(null, () -> "pendingshipment".equals(order.orderDetail.getOrderStatus()));
        assertEquals("pendingshipment", Shop.suborderStatus(2612005001L, 0));

        // The second tap needs both the shipping availability and the pickup address loaded;
        // before that the button does not open the shipping options.
        Host.until(null, () -> order.availabilityShippingDetails != null && order.pickupAddress != null);
        Host.click(order.bottomActionButton);
        ShippingOptionActivity options = (ShippingOptionActivity) Host.start(Shop.nextIntent(ShippingOptionActivity.class));
        Host.until(null, () -> options.shipperDetailsLoaded);
        // A 10 by 10 by 5 package is entered on the dimensions screen and handed back to the
        // options.
        Shop.dimensions(options, options.calculateVolumetricWeightButton);
        // With dimensions in, the options' bottom button reads Next.
        assertEquals(options.getString(R.string.next), options.bottomButton.getText().toString());
        Host.click(options.bottomButton);

        PickupTimeActivity pickup = Host.nextOf(PickupTimeActivity.class);
        Host.click(pickup.findViewById(R.id.btnNext));
        // The pickup is confirmed in the dialog that the next button raises.
        Host.click(Shop.dialog(R.id.close_dialog_button).findViewById(R.id.right_action_button));
        Host.until(null, () -> "pendingpickup".equals(Shop.suborderStatus(2612005001L, 0)));
        // Started from the recorded intent once the server has moved the suborder to pending
        // pickup.
        Activity done = Host.start(Shop.nextIntent(PickupRequestConfirmationActivity.class));
        JsonObject sub = Shop.order(2612005001L).getAsJsonArray("suborders").get(0).getAsJsonObject();
        assertEquals("pendingpickup", sub.get("suborderStatus").getAsString());
        // The shipping partner that the server picked is stored on the suborder.
        assertEquals("Swift Couriers", sub.get("shippingPartner").getAsString());
        // The confirmation must show the server's pickup date and slot joined by a comma and a
        // space; on failure, all its texts are printed.
        assertTrue(Host.texts(done).toString(), Host.shows(done, sub.get("pickupDate").getAsString() + ", "
                + sub.get("pickupTimeslot").getAsString()));
        // Opened in the same session and state, so the order list reads the updated server.
        OrderListActivity list = Shop.open(Shop.ORDERS, OrderListActivity.class);
        // Now in the pickup tab, index 2.
        assertTrue(Shop.rowWith(Shop.tab(list, 2), "2612005001") != null);
    }

    @Test
    public void acceptWithAShippingTimeInHours() {
        SellerOrderManagementActivity order = Shop.openOrder("2612005001", 0);
        // Set on the server before the tap, so the dialog is prefilled with 30.
        Host.backend.state.find("storePolicies", "storeId", 1).addProperty("averageTimeForShipping", 30);
        Host.click(order.bottomActionButton);
        Dialog shippingTime = Shop.dialog(R.id.shippingTime);
        assertEquals("30", ((EditText) shippingTime.findViewById(R.id.shippingTime)).getText().toString());
        Host.click(shippingTime.findViewById(R.id.right_action_button));
        Host.until(null, () -> "pendingshipment".equals(Shop.suborderStatus(2612005001L, 0)));
        JsonObject sub = Shop.order(2612005001L).getAsJsonArray("suborders").get(0).getAsJsonObject();
        // The 30 reaches the suborder as shippingTimeHours.
        assertEquals(30, sub.get("shippingTimeHours").getAsLong());
    }

    @Test
    public void rejectWithATypedReason() {
        // The second new order, 2612005002, in tab 0.
        SellerOrderManagementActivity order = Shop.openOrder("2612005002", 0);
        Shop.pick(order, R.string.cancel_order);
        Dialog reasons = Shop.dialog(R.id.rg_order_cancel);
        // Submitting with no reason is refused.
        Host.click(reasons.findViewById(R.id.right_action_button));
        assertEquals(order.getString(R.string.toast_no_option_selected), Shop.toast());
        RadioGroup group = reasons.findViewById(R.id.rg_order_cancel);
        // check takes a view id; 3 picks the choice that needs a typed reason, and the server
        // stores it as Others.
        group.check(3);
        Host.click(reasons.findViewById(R.id.right_action_button));
        // Chosen but not typed: the dialog asks for the reason text and sends nothing.
        assertEquals(order.getString(R.string.text_order_cancellation_reason_warning), Shop.toast());
        EditText typed = null;
        // The last EditText among the group's children is taken as the typed reason's field; if
        // there were none the visibility check would fail with a null.
        for (int i = 0; i < group.getChildCount(); i++) {
            typed = group.getChildAt(i) instanceof EditText ? (EditText) group.getChildAt(i) : typed;
        }
        assertEquals(View.VISIBLE, typed.getVisibility());
        typed.setText("Buyer found it cheaper");
        Host.click(reasons.findViewById(R.id.right_action_button));
        Host.until(null, () -> "canceled".equals(Shop.order(2612005002L).get("orderStatus").getAsString()));
        assertEquals("canceled", Shop.order(2612005002L).get("orderStatus").getAsString());
        // Suborder 1 is checked; the whole order is canceled, and its reason and comment are
        // stored on the suborder.
        JsonObject sub = Shop.order(2612005002L).getAsJsonArray("suborders").get(1).getAsJsonObject();
        assertEquals("Others", sub.get("cancellationReason").getAsString());
        assertEquals("Buyer found it cheaper", sub.get("cancellationComment").getAsString());
    }
}
