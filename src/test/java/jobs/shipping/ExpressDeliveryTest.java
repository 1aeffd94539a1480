/*
 * Drives a shipped order through the express-delivery flow from the order list's shipped tab,
 * checking the server-side records and the dialogs. Tapping the row's truck reveals the express
 * card, and its speed-up button files an order issue and shows a confirmation dialog. A second tap
 * on the truck must then only show a dialog again and file nothing new. The order's server row
 * ends up flagged as having a ticket raised.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.order.dialog.ExpressRequestReceivedDialog;
import host.Host;

/** A shipped order's delivery asked to be sped up from the Shipped tab's truck: the request is kept, and asked once. */
@RunWith(RobolectricTestRunner.class)
public class ExpressDeliveryTest {

    @Test
    public void aShippedOrderIsAskedToBeDeliveredSoonerOnce() {
        // fromDashboard starts the fake server and the session itself, so this test needs no setup
        // of its own.
        OrderListActivity list = Shop.fromDashboard(Shop.ORDERS, OrderListActivity.class);
        // Tab 3 is chosen directly rather than through Shop.tab, which only knows the new,
        // approved and pickup lists; this tab's list lives in dispatchedFragment.
        list.tabLayout.getTabAt(3).select();
        // The fragment builds its list and sets the adapter only after the tab is selected, so
        // reading the view before this wait could see null.
        Host.until(null, () -> list.dispatchedFragment.orderList != null && list.dispatchedFragment.orderList.getAdapter() != null);
        RecyclerView shipped = list.dispatchedFragment.orderList;
        View row = Shop.rowWith(shipped, "2612005005");
        Host.click(row.findViewById(R.id.delivery_truck_image));
        assertEquals(View.VISIBLE, row.findViewById(R.id.card_for_express_delivery).getVisibility());
        Host.click(row.findViewById(R.id.request_to_speed_up));
        // The same array is polled below, so it must be the server's live table: rows added later
        // show up in its size.
        JsonArray issues = Host.backend.state.table("orderIssues");
        Host.until(null, () -> issues.size() == 1);
        JsonObject issue = issues.get(0).getAsJsonObject();
        assertEquals(2612005005L, issue.get("orderId").getAsLong());
        assertEquals("Shipping", issue.get("issueType").getAsString());
        assertEquals("Delivery is pending", issue.get("issueDescription").getAsString());
        // The confirmation is checked by type, since it is the dialog shown last after the
        // request.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExpressRequestReceivedDialog);
        // Dismissed so that the next getLatestDialog check is about a dialog opened by the second
        // tap.
        ShadowDialog.getLatestDialog().dismiss();

        // Asked once: the truck now only says that the request was received.
        Host.click(Shop.rowWith(shipped, "2612005005").findViewById(R.id.delivery_truck_image));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Still one issue: the second tap filed nothing new.
        assertEquals(1, issues.size());
        // The flag on the server's order row is what marks the request as already sent.
        assertTrue(Shop.order(2612005005L).get("isTicketRaised").getAsBoolean());
    }
}
