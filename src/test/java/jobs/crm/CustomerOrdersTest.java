/*
 * Opens the customers screen through CustomersTest.customers, switches to the buyers' tab and
 * opens Ravi Kumar's page. There it checks his two orders from the server in adapter order, then
 * taps the second to open it in the order management screen.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerDetailActivity;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** A buyer of the store (Customers, the buyers' tab): their page lists their orders from the server, newest first; one opens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerOrdersTest {

    @Test
    public void aBuyersPageListsTheirOrdersAndOpensOne() {
        CustomerManagementActivity screen = CustomersTest.customers();
        screen.tabLayout.getTabAt(1).select();
        Host.assertShows(screen, "Ravi Kumar");
        Host.click(Crm.row(screen, screen.customersFragment.recyclerView, R.id.store_customer_name, "Ravi Kumar"));
        CustomerDetailActivity detail = Host.nextOf(CustomerDetailActivity.class);
        ListView orders = detail.findViewById(R.id.customer_detail_orders);
        // The orders list fills after the server replies, so until keeps the screen running until
        // both items are in.
        assertTrue(Host.until(detail, () -> orders.getAdapter().getCount() == 2));
        assertEquals(2612005001L, detail.orderAdapter.getItem(0).getOrderId());
        assertEquals(2612005008L, detail.orderAdapter.getItem(1).getOrderId());
        Host.assertShows(detail, "Order #2612005001 · ₹499 · pendingapproval");

        // Position 1 is the second order, 2612005008, which the opened screen must carry.
        orders.performItemClick(null, 1, 1);
        SellerOrderManagementActivity order = Host.nextOf(SellerOrderManagementActivity.class);
        assertTrue(Host.until(order, () -> order.orderDetails != null));
        assertEquals(2612005008L, order.orderDetail.getOrderId());
    }
}
