/*
 * Seeds orders and suborder statuses in the server's state, then opens the order-count,
 * leaderboard and pending-payout screens and checks what they show. orderNow copies order 802
 * under a fresh id for the given user, stamped with the current time so that it falls within this
 * month's offer.
 */
package jobs.cart;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.garlaVo.upcomingOrders.UpcomingPaymentOrdersMainActivity;
import com.o1.shop.ui.leaderboard.LeaderboardActivity;
import com.o1.shop.ui.orderCount.OrderCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import host.Host;

/** The supply orders' screens of counts: the month's offer (the seller's orders, the sellers' ranks), payouts pending. */
@RunWith(RobolectricTestRunner.class)
public class SupplyOfferTest {

    /** An order of the user placed now, as checkout adds one. */
    static void orderNow(Backend b, long user) {
        JsonObject order = b.state.find("orders", "orderId", 802).deepCopy();
        order.addProperty("orderId", b.state.nextId());
        order.addProperty("userId", user);
        order.addProperty("createdAt", System.currentTimeMillis());
        b.state.add("orders", order);
    }

    @Test
    public void theOfferCountsTheOrdersPlacedDuringIt() {
        Backend b = Host.serve();
        Host.session();
        // Two orders for user 1 this month, which the count shows zero-padded as 02.
        orderNow(b, 1);
        orderNow(b, 1);
        OrderCountActivity count = Host.link(507, OrderCountActivity.class);
        Host.assertShows(count, "02", "Orders placed this month count");
    }

    @Test
    public void theLeaderboardRanksTheSellers() {
        Backend b = Host.serve();
        Host.session();
        // User 62 places two orders and user 1 one, so user 1 ranks second; the board lists both
        // sellers with masked numbers.
        orderNow(b, 62);
        orderNow(b, 62);
        orderNow(b, 1);
        LeaderboardActivity board = Host.link(502, LeaderboardActivity.class);
        RecyclerView rows = board.findViewById(R.id.recycler_leaderboard);
        Host.assertShows(board, "Your rank: #2");
        assertTrue(Host.until(board, () -> rows.getAdapter().getItemCount() == 2));
        Host.assertShows(board, "98XXXXXX62", "98XXXXXX10");
    }

    @Test
    public void deliveredOrdersWaitForTheirPayout() {
        Backend b = Host.serve();
        Host.session();
        // Setting 821 to delivered brings the payout list to two rows.
        AfterOrderTest.CartRoutesView.suborder(b, 821).addProperty("status", "Delivered");
        Activity payouts = Host.start(new Intent(RuntimeEnvironment.getApplication(), UpcomingPaymentOrdersMainActivity.class));
        RecyclerView rows = payouts.findViewById(R.id.ordersRecyclerView);
        assertTrue(Host.until(payouts, () -> rows.getAdapter().getItemCount() == 2));
        Host.assertShows(payouts, "Meena Iyer", "Ravi Kumar");
    }
}
