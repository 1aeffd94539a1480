/*
 * Covers custom theme charges that a store still owes, which replace the order list's content with
 * a Pay button. Each test sets customThemeCharges of 499 on store 1 in the backend state, then
 * goes from the dashboard to the order list and waits for that tab's block layout. The new orders
 * test follows the payment through RazorpayPaymentActivity and hands its result back to the list.
 * It then checks that the backend's customThemePayments row is CANCELLED for 499, that a failure
 * dialog shows, and that the Pay button stays. The approved tab test checks only that the payment
 * row records the device's ANDROID_ID.
 */
package jobs.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppNavigation;
import host.Host;

/**
 * The custom theme's charges a store owes: its new orders tab shows them with a Pay button instead of the orders; the
 * payment stand-in answers unpaid, so the server's payment is cancelled and the failure shows, the charges still owed.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeChargesTest {

    @Test
    public void anUnpaidThemePaymentIsCancelled() {
        Host.serve();
        Host.session();
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        // The charge is set after the session starts but before the dashboard starts, so the first
        // order list load already sees it.
        store.addProperty("customThemeCharges", 499);
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        Host.click(dashboard.findViewById(R.id.image_button_orders));
        OrderListActivity list = Host.nextOf(OrderListActivity.class);
        list.tabLayout.getTabAt(0).select();
        // The fragment and its block layout are checked for null first, because the tab may not
        // have created them yet and isShown would throw.
        assertTrue(Host.until(list, () -> list.newOrdersFragment != null && list.newOrdersFragment.blockUserLayout != null
                && list.newOrdersFragment.blockUserLayout.isShown()));
        // Both texts carry the rupee sign followed by the 499 set above.
        Host.assertShows(list, "Pending subscription charges: \u20b9499", "Pay \u20b9499");
        TextView pay = list.newOrdersFragment.blockUserLayout.findViewById(R.id.button_pay);

        Host.click(pay);
        RazorpayPaymentActivity payment = Host.nextOf(RazorpayPaymentActivity.class);
        // The payment screen finishes by itself; its result is then handed back to the order list,
        // which started it.
        assertTrue(Host.until(null, payment::isFinishing));
        Host.returnResult(list, payment);
        JsonObject row = Host.backend.state.find("customThemePayments", "storeId", 1);
        assertEquals("CANCELLED", row.get("status").getAsString());
        assertEquals(499, row.get("amount").getAsInt());
        assertTrue(Host.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Payment failed"));
        // The button is still shown because the cancelled payment leaves the 499 owed.
        assertTrue(pay.isShown());
    }

    @Test
    public void theApprovedTabsThemePaymentNamesTheDevice() {
        Host.serve();
        Host.session();
        // The ANDROID_ID is written before the dashboard opens, so the payment request can read
        // this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Host.backend.state.find("stores", "storeId", 1).addProperty("customThemeCharges", 499);
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        Host.click(dashboard.findViewById(R.id.image_button_orders));
        OrderListActivity list = Host.nextOf(OrderListActivity.class);
        list.tabLayout.getTabAt(1).select();
        assertTrue(Host.until(list, () -> list.approvedOrdersFragment.blockUserLayout != null
                && list.approvedOrdersFragment.blockUserLayout.isShown()));

        Host.click(list.approvedOrdersFragment.blockUserLayout.findViewById(R.id.button_pay));
        // This test waits only for the payment row to be created and never handles the payment
        // screen's result.
        assertTrue(Host.until(null, () -> Host.backend.state.find("customThemePayments", "storeId", 1) != null));
        assertEquals("a1b2c3d4e5f60718", Host.backend.state.find("customThemePayments", "storeId", 1).get("deviceId").getAsString());
    }
}
