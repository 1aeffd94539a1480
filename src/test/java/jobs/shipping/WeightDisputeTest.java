/*
 * Walks the weight differences tab from the dashboard. It first waits for the preferences that
 * enable the tab and set the per-shipment dispute limit. It then lists two suborders with their
 * weights, disputes both through select-all, calls off one dispute and pays its difference. After
 * each step the server's state is checked through dispute, which looks up a suborder's
 * weightDisputes row, and credits, which sums the store's credit ledger.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderListActivity;

import app.store.ui.WeightDisputeFragment;
import app.util.AppConfig;
import app.util.AppNavigation;
import app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

/**
 * The orders' weight differences: the shipper's measures listed against the seller's, both disputed at once (the dialog
 * names the disputes a shipment may have, as the store's enabled features give them), one dispute called off, and its
 * difference then paid from the shipping credits.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightDisputeTest {

    @Test
    public void disputedThenPaid() {
        // The server and session are set up before the dashboard is started, since the dashboard
        // loads the store's data as it opens.
        Host.serve();
        Host.session();
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        // The store's summary, which the dashboard loads, turns the tab on; its enabled features, asked for at the same
        // time, give the disputes a shipment may have.
        assertTrue(Host.until(null, () -> AppPreferences.getInstance(dashboard).getBoolean(AppConfig.weightDisputeTabEnabledKey)
                && AppPreferences.getInstance(dashboard).getLong("shipment_disputes_allowed_count") > 0));
        // The orders entry opens the list screen that holds the tabs.
        Host.click(dashboard.findViewById(Shop.ORDERS));
        OrderListActivity list = Host.nextOf(OrderListActivity.class);
        // The weight differences tab is taken to be the last tab, so a tab added after it would
        // break this step.
        list.tabLayout.getTabAt(list.tabLayout.getTabCount() - 1).select();
        // Settling lets the selected tab's fragment come up before its fields are read.
        Host.settle();
        WeightDisputeFragment tab = list.weightDifferencesFragment;
        assertTrue(Host.until(null, () -> tab.adapter != null));
        RecyclerView rows = tab.orderList;
        // Every row's text is read at once into shown, which the assertions print on failure.
        String shown = Shop.rows(rows);
        assertTrue(shown, shown.contains("Green Cotton Kurta") && shown.contains("Blue Cotton Kurta") && shown.contains("Select all (2)"));
        // Both weights must appear with the gms suffix the rows print.
        assertTrue(shown, shown.contains("1200gms") && shown.contains("1500gms"));

        // Select all is a checkbox inside the list, so it is found within the rows rather than on
        // the fragment.
        Host.click(Shop.inList(rows, R.id.selectAllCheckBox));
        // Both suborders are selected, matching the count in Select all (2).
        assertEquals(2, tab.selectedOrders.size());
        Host.click(tab.raiseDisputeButton);
        android.app.Dialog raise = Shop.dialog(R.id.raiseDisputeButton);
        // The limit of 3 in this text must agree with the shipment_disputes_allowed_count the
        // dashboard stored.
        assertEquals("You can raise up to 3 disputes per shipment.",
                ((TextView) raise.findViewById(R.id.raiseDisputeDescriptionText2)).getText().toString());
        Host.click(raise.findViewById(R.id.raiseDisputeButton));
        // The server rows for suborders 50051 and 50061 must both turn disputed. 50051 is the
        // Green Cotton Kurta row used below.
        assertTrue(Host.until(null, () -> dispute(50051).get("isDisputed").getAsBoolean() && dispute(50061).get("isDisputed").getAsBoolean()));
        Host.settle();
        // With every selected order disputed, the bottom bar is hidden.
        assertEquals(View.GONE, tab.bottomLayout.getVisibility());

        // The first row's dispute called off; its difference (80 charged for 1200 g against 40 for 500 g) then paid.
        Host.click(Shop.rowWith(rows, "Green Cotton Kurta").findViewById(R.id.disputeResolvedLayoutButton));
        // Only 50051 is called off; the later check confirms 50061 stays disputed.
        assertTrue(Host.until(null, () -> !dispute(50051).get("isDisputed").getAsBoolean()));
        Host.settle();
        // The balance is taken after the call-off and before paying, so the payment alone shows in
        // the drop.
        long before = credits();
        Host.click(Shop.rowWith(rows, "Green Cotton Kurta").findViewById(R.id.confirmToPayDifferenceButton));
        // The difference is 80 − 40 = 40: the charge for 1200 g less the charge for 500 g.
        android.app.Dialog confirm = Shop.dialog(R.id.confirmButton);
        assertTrue(Shop.texts(confirm.findViewById(R.id.differencePendingText)).toString(),
                Shop.texts(confirm.findViewById(R.id.differencePendingText)).toString().contains("40"));
        Host.click(confirm.findViewById(R.id.confirmButton));
        assertTrue(Host.until(null, () -> dispute(50051).get("hasSellerAgreedToPayDifference").getAsBoolean()));
        // The ledger balance must drop by exactly the 40 shown.
        assertEquals(before - 40, credits());
        assertTrue(dispute(50061).get("isDisputed").getAsBoolean());
        Host.settle();
        // After settling, the list's text must contain the confirmed_to_pay string.
        assertTrue(Shop.rows(rows), Shop.rows(rows).contains(list.getString(R.string.confirmed_to_pay)));
    }

    /**
     * Looks up the weightDisputes row whose suborderId matches. Callers read isDisputed and
     * hasSellerAgreedToPayDifference from it.
     */
    private static JsonObject dispute(long suborderId) {
        return Host.backend.state.find("weightDisputes", "suborderId", suborderId);
    }

    /** The store's shipping credits as the server holds them. */
    private static long credits() {
        long total = 0;
        // Only rows with storeId 1 count toward the total.
        for (JsonObject row : Host.backend.state.rows("shippingCredits", r -> r.get("storeId").getAsLong() == 1)) {
            long amount = row.get("amount").getAsLong();
            // RECHARGE adds and USED subtracts, and any other operation counts as 0. For example,
            // rows RECHARGE 500 and USED 40 give 460.
            total += "RECHARGE".equals(row.get("typeOfOperation").getAsString()) ? amount
                    : "USED".equals(row.get("typeOfOperation").getAsString()) ? -amount : 0;
        }
        return total;
    }
}
