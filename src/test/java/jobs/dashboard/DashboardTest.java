/*
 * Checks the seller dashboard, reached through the app's first default intent after sign-in. It
 * covers the figures loaded from the test backend, where each bottom-bar tab and More menu entry
 * leads, and the share sheet. dashboard() serves and opens the screen, while open() only signs in
 * and opens it, for tests that first change the backend's rows. more() is shared with the profile
 * and settings tests. Navigation is checked through tab(), which reads the intent that each tap
 * starts.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.PaymentSummaryActivity;
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;
import com.o1.shop.ui.bankDetails.BankDetailsActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;
import com.o1.shop.ui.ixreRo.DirectShipmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import app.dashboard.click.DashboardFragment;
import app.dashboard.click.MoreFragment;
import app.util.AppNavigation;
import backend.State;
import host.Host;

/** The seller dashboard after sign-in: the store's figures from the server, the bottom-bar tabs and the More menu. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Host.serve() comes first, because open() works on a server already started.
     */
    static Activity dashboard() {
        Host.serve();
        return open();
    }

    /** Signs in and opens the dashboard on the server already started. */
    static Activity open() {
        Host.session();
        // The first of the app's default intents is the one that opens the dashboard.
        return Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
    }

    /** Taps an entry of the More menu, opening the menu from the bottom bar when it isn't shown. */
    static void more(Activity dash, int entry) {
        // Host.fragment gives null when the More menu is not attached, and only then is the bottom
        // bar's More button tapped, so a menu already open is not tapped again.
        if (Host.fragment(dash, MoreFragment.class) == null) {
            Host.click(dash.findViewById(R.id.image_button_more));
        }
        // The entry is looked up inside the menu fragment's own view, not the activity's.
        Host.click(Host.fragment(dash, MoreFragment.class).requireView().findViewById(entry));
    }

    @Test
    public void showsTheStoresFiguresFromTheServer() {
        State s = Host.serve().state;
        // LocalDateTime's ISO text with the T swapped for a space, the form used here for both the
        // order and the visit timestamps, so both rows count as today.
        String now = LocalDateTime.now().toString().replace('T', ' ');
        // Copies an existing order of store 1 so the new row has every field the app reads, then
        // gives it a fresh id and the current time.
        JsonObject order = s.find("sellerOrders", "storeId", 1).deepCopy();
        order.addProperty("orderId", s.nextId());
        order.addProperty("orderTimestamp", now);
        JsonObject visit = new JsonObject();
        visit.addProperty("storeId", 1);
        visit.addProperty("at", now);
        s.add("sellerOrders", order);
        s.add("storeVisits", visit);
        // A deep copy, so the two visits are separate rows rather than one object added twice;
        // this gives the expected views-today count of 2.
        s.add("storeVisits", visit.deepCopy());
        Activity dash = open();
        // Waits until the visit count reads 2 and the store name is filled in, the sign that the
        // server's figures are shown, before reading any of them.
        Host.waitFor(() -> "2".equals(text(dash, R.id.views_today_count)) && !text(dash, R.id.text_store_name).isEmpty());
        // The total is counted from the backend rather than fixed, so it includes the seeded
        // orders and the one just added.
        long orders = Host.backend.state.rows("sellerOrders", r -> r.get("storeId").getAsLong() == 1).size();
        assertEquals(String.valueOf(orders), text(dash, R.id.text_order_count));
        // Only the added order is dated today, so the count is 1.
        assertEquals("1", text(dash, R.id.orders_today_count));
        assertEquals("2", text(dash, R.id.views_today_count));
        assertEquals("Asha Fashions", text(dash, R.id.text_store_name));
    }

    @Test
    public void tabsTilesAndMoreEntriesOpenTheirScreens() {
        Activity dash = dashboard();
        assertEquals(StoreInventoryManagementActivity.class.getName(), tab(dash, R.id.image_button_products));
        assertEquals(DirectShipmentActivity.class.getName(), tab(dash, R.id.image_button_ship));
        assertEquals(OrderListActivity.class.getName(), tab(dash, R.id.image_button_orders));
        assertEquals(StoreInventoryManagementActivity.class.getName(), tab(dash, R.id.bar_button_product));
        assertEquals(PaymentSummaryActivity.class.getName(), tab(dash, R.id.bar_button_payments));
        Host.click(dash.findViewById(R.id.image_button_more));
        MoreFragment more = Host.fragment(dash, MoreFragment.class);
        assertNotNull(more);
        Host.assertShows(dash, "App version 1.0.0");
        assertEquals(PremiumFeaturesListActivity.class.getName(), tab(more.requireView(), R.id.bar_button_premium));
        assertEquals(BankDetailsActivity.class.getName(), tab(more.requireView(), R.id.bar_button_transfer));
        assertEquals(UserPurchaseHistoryActivity.class.getName(), tab(more.requireView(), R.id.bar_button_purchase));
        // more() reopens the menu only if the earlier taps left it detached.
        more(dash, R.id.bar_button_settings);
        assertNotNull(Host.nextOf(AppSettingsActivity.class));
    }

    @Test
    public void shareYourShopOpensTheShareSheet() {
        Activity dash = dashboard();
        DashboardFragment home = Host.fragment(dash, DashboardFragment.class);
        // The share button is tapped only once the home fragment has its content.
        assertTrue(Host.waitFor(() -> home.getLastUpdatedContent() != null));
        Host.click(dash.findViewById(R.id.share_your_shop));
        // The share sheet counts only if the latest dialog is showing and contains the
        // system-share option.
        assertTrue(Host.waitFor(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && sheet.isShowing() && sheet.findViewById(R.id.system_share) != null;
        }));
    }

    static String tab(Activity dash, int id) {
        // Searches the whole window, so ids in the bottom bar and in attached fragments are found
        // alike.
        return tab(dash.getWindow().getDecorView(), id);
    }

    static String tab(android.view.View root, int id) {
        Host.click(root.findViewById(id));
        Intent next = Host.nextIntent();
        // When no intent was started, null is returned, and the caller's assertion then fails with
        // null as the actual class.
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
