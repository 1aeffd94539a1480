package jobs.earnings;

import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.MerchantSalesActivity;
import com.o1.shop.ui.activity.PaymentSummaryActivity;
import com.o1.shop.ui.earnings.EarningsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.earnings.breakup.EarningsDetailsFragment;
import host.Host;

/**
 * Earnings (screen code 508) with a week's margin order by order, the payment summary (202) and sales (117), computed
 * from the store's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningsTest {

    @Test
    public void earningsShowWeeklyPayoutsWhatIsPendingAndEachOrdersMargin() {
        Host.serve();
        Host.session();
        EarningsActivity screen = Host.link(508, EarningsActivity.class);
        // Paid 27 Nov: margin 110 and bonus 75; 20 Nov: margins 100 + 300; pending: the unpaid delivered order's 250.
        Host.assertShows(screen, "UTR26112702", "27 Nov 2026", "₹185", "Pending amount: ₹250.0", "50100012345678 (HDFC0001234)");
        ((RecyclerView) screen.findViewById(R.id.rv_earnings)).scrollToPosition(1);
        Host.assertShows(screen, "UTR26112001", "₹400");

        // The week's breakup, and its margin order by order.
        Host.click(((RecyclerView) screen.findViewById(R.id.rv_earnings)).findViewHolderForAdapterPosition(1).itemView);
        Host.assertShows(screen, screen.getString(R.string.earned_margin));
        ViewGroup rows = Host.fragment(screen, EarningsDetailsFragment.class).requireView().findViewById(R.id.ll_breakup_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (screen.getString(R.string.earned_margin).contentEquals(
                    ((TextView) rows.getChildAt(i).findViewById(R.id.tv_source)).getText())) {
                Host.click(rows.getChildAt(i));
            }
        }
        Host.assertShows(screen, "Buyer paid \u20b9599.0");
    }

    @Test
    public void paymentSummaryShowsThePayoutUnderProcessAndLastWeek() {
        Host.serve();
        Host.session();
        // A newly delivered order joins the payout under process.
        JsonObject order = new JsonObject();
        order.addProperty("storeId", 1);
        order.addProperty("date", "2026-11-28");
        order.addProperty("amount", 500);
        order.addProperty("margin", 80);
        order.addProperty("shipping", 40);
        order.addProperty("gatewayCharge", 10);
        order.addProperty("status", "DELIVERED");
        order.addProperty("fulfilledBy", "SHOP101");
        Host.backend.state.add("sales", order);
        PaymentSummaryActivity screen = Host.link(202, PaymentSummaryActivity.class);
        // Under process: 1699 + 500 collected, less 100 shipping and 44 gateway; last week: 649 less 53.
        Host.assertShows(screen, "2055", "596");
    }

    @Test
    public void salesOverviewLeavesOutCancelledOrders() {
        Host.serve();
        Host.session();
        MerchantSalesActivity screen = Host.link(117, MerchantSalesActivity.class);
        // Paid 3147, delivered and waiting 1699, shipped 549; the cancelled order's 299 is left out.
        Host.assertShows(screen, "₹ 3147", "₹ 5395");
        assertFalse(Host.shows(screen, "₹ 5694"));
    }
}
