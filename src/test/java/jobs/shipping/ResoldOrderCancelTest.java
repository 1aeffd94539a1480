/*
 * Cancels a resold order in two steps through the reseller's screens: first one suborder from its
 * own screen's menu, then the rest through the order screen's menu. Each step goes through the
 * reasons dialog, which cancel first submits empty to see the refusal and then with a reason. The
 * order is still pending after the first step. It becomes canceled only after the second, so the
 * steps must run in this order.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** A reseller's order of a wholesaler's products, cancelled through the reseller's way: one suborder, then the order. */
@RunWith(RobolectricTestRunner.class)
public class ResoldOrderCancelTest {

    @Test
    public void aSuborderThenTheOrderAreCancelledWithTheReasonPicked() {
        // Order 2612005008 is in the new tab, index 0.
        SellerOrderManagementActivity order = Shop.openOrder("2612005008", 0);
        Shop.clickRow(order.subordersRecyclerView, "Red Silk Saree");
        SubOrderDetailActivity sub = Host.nextOf(SubOrderDetailActivity.class);
        Host.click(sub.customImageView);
        // The option's position in the menu list is taken from the labels the screen keeps, so
        // reordering the menu does not break the tap.
        int index = sub.actionOptions.indexOf(sub.getString(R.string.cancel_suborder));
        // The popup's list is filled after it shows; the click below needs a child at that index
        // to exist.
        Host.until(null, () -> sub.actionPopupWindow.getListView() != null && sub.actionPopupWindow.getListView().getChildCount() > index);
        sub.actionPopupWindow.performItemClick(index);
        // Reason 0 for the suborder alone.
        cancel(0);
        Host.until(null, () -> "canceled".equals(Shop.suborderStatus(2612005008L, 0)));
        assertEquals("canceled", Shop.suborderStatus(2612005008L, 0));
        // Only the first suborder is cancelled; the other one and the order itself stay pending
        // approval.
        assertEquals("pendingapproval", Shop.suborderStatus(2612005008L, 1));
        assertEquals("pendingapproval", Shop.order(2612005008L).get("orderStatus").getAsString());

        // Back on the order, which reloads: the rest of it cancelled.
        sub.onBackPressed();
        // The suborder screen's result makes the order screen reload its details.
        Host.returnResult(order, sub);
        // Waits until the reloaded details show the first suborder cancelled, so the menu below is
        // built from fresh data.
        Host.until(null, () -> "canceled".equals(order.orderDetails.getResellSuborderDetailsList().get(0).getSuborderStatus()));
        Shop.pick(order, R.string.cancel_order);
        // Reason 1 for the rest of the order; its text is checked on the second suborder below.
        cancel(1);
        Host.until(null, () -> "canceled".equals(Shop.order(2612005008L).get("orderStatus").getAsString()));
        JsonObject second = Shop.order(2612005008L).getAsJsonArray("suborders").get(1).getAsJsonObject();
        assertEquals("canceled", second.get("suborderStatus").getAsString());
        assertEquals("Unable to ship to the buyer's location", second.get("cancellationReason").getAsString());
        // Once the order is cancelled the menu no longer offers to cancel it.
        Host.until(null, () -> !order.actionOptions.contains(order.getString(R.string.cancel_order)));
        assertEquals("canceled", order.orderDetail.getOrderStatus());
    }

    /** Submits the reasons dialog with nothing picked (refused), then with the reason at the index. */
    static void cancel(int reason) {
        // Waits for the dialog that holds the reasons group.
        Dialog reasons = Shop.dialog(R.id.rg_order_cancel);
        Host.click(reasons.findViewById(R.id.right_action_button));
        // The refusal comes back as a toast; Shop.toast reads the app's own toast views too.
        assertEquals(reasons.getContext().getString(R.string.toast_no_option_selected), Shop.toast());
        ((RadioGroup) reasons.findViewById(R.id.rg_order_cancel)).check(reason);
        Host.click(reasons.findViewById(R.id.right_action_button));
    }
}
