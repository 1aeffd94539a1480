package jobs.earnings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.MerchantSalesActivity;
import com.o1.shop.ui.activity.PaymentSheetActivity;
import com.o1.shop.ui.activity.PaymentSummaryActivity;
import com.o1.shop.ui.earnings.EarningsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.earnings.breakup.EarningsDetailsFragment;
import host.Host;

/**
 * Earnings (screen code 508) with a week's margin order by order, offers and refunds paid on their own, the payment
 * summary (202) with a payout's payment sheet, and sales (117), computed from the store's orders.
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
    public void offersAndARefundArePaidAsTransfersOfTheirOwn() {
        Host.serve();
        Host.session();
        // Two offers paid on 29 Nov, and the refund of a cancelled cushion cover order on 30 Nov.
        for (String[] offer : new String[][]{{"Festive offer", "50"}, {"First order offer", "30"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("storeId", 1);
            row.addProperty("paidOn", "2026-11-29");
            row.addProperty("transactionId", "UTR26112903");
            row.addProperty("offer", offer[0]);
            row.addProperty("amount", Integer.parseInt(offer[1]));
            Host.backend.state.add("offerPayouts", row);
        }
        JsonObject cancelled = Host.backend.state.find("sales", "status", "CANCELLED");
        cancelled.addProperty("productId", 205);
        cancelled.addProperty("refundedOn", "2026-11-30");
        cancelled.addProperty("refundedIn", "UTR26113004");
        EarningsActivity screen = Host.link(508, EarningsActivity.class);
        Host.assertShows(screen, "UTR26113004", "₹299", "UTR26112903", "₹80");
        Host.click(((RecyclerView) screen.findViewById(R.id.rv_earnings)).findViewHolderForAdapterPosition(1).itemView);
        Host.assertShows(screen, screen.getString(R.string.TOTAL_OFFER_EARNINGS), "Festive offer", "₹50.0", "First order offer", "₹30.0");

        EarningsActivity again = Host.link(508, EarningsActivity.class);
        Host.assertShows(again, "UTR26113004");
        Host.click(((RecyclerView) again.findViewById(R.id.rv_earnings)).findViewHolderForAdapterPosition(0).itemView);
        Host.assertShows(again, "Suborders cancelled", "Embroidered Cushion Cover", "Customer paid: ₹299.0");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRowShowsOnlyItsOwnSources() {
        Host.serve();
        Host.session();
        JsonObject cancelled = Host.backend.state.find("sales", "status", "CANCELLED");
        cancelled.addProperty("refundedOn", "2026-11-30");
        cancelled.addProperty("refundedIn", "UTR26113004");
        EarningsActivity screen = Host.link(508, EarningsActivity.class);
        Host.assertShows(screen, "UTR26113004", "UTR26112702", "BONUS");
        // The list reuses the row of the 27 Nov payout (margin and bonus) for the refund, as a scroll does.
        RecyclerView list = screen.findViewById(R.id.rv_earnings);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(row, 0);
        assertTrue(Host.until(screen, () -> Host.shows(row.itemView, "UTR26113004")));
        assertFalse(Host.shows(row.itemView, "BONUS"));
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
    public void aPaymentSheetIsRequestedOnceTheEmailIsVerified() {
        Host.serve();
        Host.session();
        PaymentSummaryActivity summary = Host.link(202, PaymentSummaryActivity.class);
        Host.assertShows(summary, "Get payment sheet");
        Host.click(summary.findViewById(R.id.paymentSheetButton));
        // The seed's e-mail is not verified yet: the sheet asks for that first.
        PaymentSheetActivity sheet = Host.nextOf(PaymentSheetActivity.class);
        Host.assertShows(sheet, "27 Nov 2026", "Email not verified");
        assertFalse(Host.shows(sheet, "Request payment sheet"));

        // Verified through the link mailed to it, the sheet of last week's payout is requested.
        Host.backend.state.find("users", "userId", 1).addProperty("isEmailVerified", true);
        Host.click(summary.findViewById(R.id.paymentSheetButton));
        PaymentSheetActivity again = Host.nextOf(PaymentSheetActivity.class);
        Host.assertShows(again, "asha@example.com");
        Host.click(again, "Request payment sheet");
        assertTrue(Host.until(null, () -> Host.backend.state.find("payoutSheetRequests", "payoutDate", "2026-11-27") != null));
        assertTrue(Host.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Your payout sheet has been requested"));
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
