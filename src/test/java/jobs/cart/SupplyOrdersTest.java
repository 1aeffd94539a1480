/*
 * Walks the supply-order flow by starting each screen directly instead of clicking through. It
 * signs in, loads the orders list and expects the four seeded orders, opens order 801 and waits
 * for its two sub-orders before checking the order number, then opens sub-order 812 and checks its
 * product and pack text. Each Host.until result is ignored, so the assertions that follow report
 * whatever state the wait ended on.
 */
package jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity;
import com.o1.shop.ui.garlaVo.orderDetails.SupplyOrderDetailsMainActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/** Supply orders: the reseller's orders from the server, an order's details, then a suborder's. */
@RunWith(RobolectricTestRunner.class)
public class SupplyOrdersTest {

    @Test
    public void ordersListAndDetails() {
        Host.serve();
        Host.session();
        Activity list = Host.start(GarlaVoMainActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView orders = list.findViewById(R.id.garlaVoRecyclerView);
        // If the wait times out, assertEquals below fails with the actual count rather than a bare
        // false.
        Host.until(null, () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 4);
        assertEquals(4, orders.getAdapter().getItemCount());

        // A row's details button starts the order's details, as here.
        SupplyOrderDetailsMainActivity order = (SupplyOrderDetailsMainActivity) Host.start(
                SupplyOrderDetailsMainActivity.createIntent(RuntimeEnvironment.getApplication(), 801));
        RecyclerView suborders = order.findViewById(R.id.subordersRecyclerView);
        // Waiting for both sub-orders ensures the order's data has arrived before "#801" is looked
        // for.
        Host.until(null, () -> suborders.getAdapter() != null && suborders.getAdapter().getItemCount() == 2);
        assertTrue(Host.shows(order, "#801"));
        // A suborder row starts the suborder's details, as here.
        Activity suborder = Host.start(SupplySuborderDetailsMainActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 812));
        // The product name shows that the sub-order's data has loaded, so "Set of 2" is checked
        // against loaded content.
        Host.until(null, () -> Host.shows(suborder, "Embroidered Cushion Cover"));
        assertTrue(Host.shows(suborder, "Set of 2"));
    }
}
