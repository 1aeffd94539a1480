/*
 * Drives the supply-order screens through the Host harness against the served backend, checking
 * how they are laid out rather than only what they load. One test places an order from checkout's
 * address step, follows the order-placed screen's button to the orders list, and waits until that
 * list lays out a row for each of the five orders. The other test opens order 801 in a signed-in
 * session, waits until its product is on screen, and clicks the first sub-order row through to the
 * sub-order screen. onScreen walks the window's view tree to find a shown text view holding the
 * text that fits inside 1600 px.
 */
package jobs.cart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity;
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

/** The supply orders as the screens lay them out: the list's rows after an order, an order's sub-order rows. */
@RunWith(RobolectricTestRunner.class)
public class SupplyOrderScreensTest {

    @Test
    public void yourOrdersListsARowPerOrder() {
        Backend b = Host.serve();
        // The order is placed from the address step that CheckoutTest builds on this same backend,
        // so the new order counts toward the five rows.
        Host.click(CheckoutTest.toAddresses(b, false).findViewById(R.id.ctvPlaceOrder));
        OrderPlacedActivity placed = Host.nextOf(OrderPlacedActivity.class);
        Host.click(placed.findViewById(R.id.button_your_orders));
        GarlaVoMainActivity orders = Host.nextPassingOver(GarlaVoMainActivity.class);
        // The "All" tab's list gets the room under the tabs and lays out a row for each of the seller's orders (the
        // seed's four and the new one), each showing its order's data.
        RecyclerView rows = orders.findViewById(R.id.garlaVoRecyclerView);
        // All conditions must hold together: the adapter's count alone would pass before layout,
        // while child count and heights prove the rows were actually measured and placed.
        assertTrue(Host.until(orders, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5
                && rows.getHeight() > 0 && rows.getChildCount() == 5
                && rows.getChildAt(0).findViewById(R.id.orderDataContainer).getHeight() > 0));
    }

    @Test
    public void anOrdersSuborderRowLeadsToTheSuborder() {
        Host.serve();
        Host.session();
        Activity order = Host.start(SupplyOrderDetailsMainActivity.createIntent(RuntimeEnvironment.getApplication(), 801));
        assertTrue(Host.until(order, () -> onScreen(order, "Green Cotton Kurta")));
        RecyclerView suborders = order.findViewById(R.id.subordersRecyclerView);
        // The view holder exists only once row 0 is laid out, which the wait above ensures by
        // requiring the product text to have a size on screen.
        Host.click(suborders.findViewHolderForAdapterPosition(0).itemView);
        Host.assertShows(Host.nextOf(SupplySuborderDetailsMainActivity.class), "Green Cotton Kurta");
    }

    /** Whether a text view of the screen shows the text with room of its own inside the screen's 1600 px. */
    static boolean onScreen(Activity screen, String text) {
        return onScreen(screen.getWindow().getDecorView(), text);
    }

    private static boolean onScreen(View view, String text) {
        // isShown fails if the view or any ancestor is hidden, and contains allows the text to be
        // part of a longer label.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Bounds are in window coordinates: a view at y = 1500 and 120 high ends at 1620,
            // which is past 1600, so it does not count; a negative y means it sits above the
            // window's top.
            return view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= 1600;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The first child subtree with a fitting match ends the search, while a match that
                // fails the size check returns false and the loop goes on to its siblings.
                if (onScreen(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
