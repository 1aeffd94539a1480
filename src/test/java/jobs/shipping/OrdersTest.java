/*
 * Checks the seller's order screens on Robolectric against the test backend. The tests list the
 * new and approved tabs and search by order number and by buyer name. Other tests open a
 * suborder's details and follow a link to the closed orders tab. The last test closes the list
 * while its first page is held back, catching any uncaught exception. search() and query() drive
 * the search screen. query() appends text, so calls build up the query.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.app.Activity;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.SellerOrderSearchActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;

import app.util.AppConfig;
import app.util.AppNavigation;
import app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.Host;

/** The store's orders: listed by tab from the server, found by number or buyer, opened down to a suborder. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void listedByTab() {
        OrderListActivity list = Shop.fromDashboard(Shop.ORDERS, OrderListActivity.class);
        // rowWith is called first so the tab has its rows before their text is read; tab 0 must
        // hold 001 and 002 but not 003.
        Shop.rowWith(Shop.tab(list, 0), "2612005002");
        String fresh = Shop.rows(Shop.tab(list, 0));
        assertTrue(fresh, fresh.contains("2612005001") && fresh.contains("2612005002") && !fresh.contains("2612005003"));
        Shop.rowWith(Shop.tab(list, 1), "2612005003");
        String approved = Shop.rows(Shop.tab(list, 1));
        assertTrue(approved, approved.contains("2612005003") && !approved.contains("2612005001"));
    }

    @Test
    public void searchedByNumberOrBuyer() {
        OrderListActivity list = Shop.fromDashboard(Shop.ORDERS, OrderListActivity.class);
        // The seven-digit query 2612005 is too short and gives the length error; appending 003
        // then makes the ten-digit 2612005003, which matches.
        SellerOrderSearchActivity search = search(list, R.string.order_id_text, "2612005");
        assertEquals(search.getString(R.string.order_id_incorrect_length_error_message), Shop.toast());
        query(search, "003");
        Shop.rowWith(search.resultsList, "2612005003");
        String found = Shop.rows(search.resultsList);
        assertTrue(found, found.contains("2612005003") && !found.contains("2612005001"));

        // A fresh search screen, by buyer name in lower case, must find only order 2612005002.
        search = search(list, R.string.buyer_name_text, "meena");
        Shop.rowWith(search.resultsList, "2612005002");
        found = Shop.rows(search.resultsList);
        assertTrue(found, found.contains("2612005002") && !found.contains("2612005001") && !found.contains("2612005003"));
    }

    @Test
    public void orderOpensItsSuborder() {
        SubOrderDetailActivity sub = Shop.openSuborder("2612005003", 1, "Yellow Silk Saree");
        assertEquals("Yellow Silk Saree", ((TextView) sub.findViewById(R.id.suborder_item_name_text)).getText().toString());
        assertEquals("Sunil Rao", ((TextView) sub.findViewById(R.id.orderCustomerName)).getText().toString());
        assertTrue(((TextView) sub.findViewById(R.id.orderCustomerAddress)).getText().toString().startsWith("7 Brigade Road"));
    }

    @Test
    public void closedOrdersLinkOpensTheirTab() {
        Host.serve();
        Host.session();
        // The store's summary, which the dashboard loads, adds the weight differences tab after the closed orders.
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        // The dashboard must have stored the tab flag before the link opens the list, whose
        // current tab must then be the closed orders one.
        assertTrue(Host.until(null, () -> AppPreferences.getInstance(dashboard).getBoolean(AppConfig.weightDisputeTabEnabledKey)));
        OrderListActivity list = Host.link(107, OrderListActivity.class);
        Host.settle();
        TextView shown = list.tabLayout.getTabAt(list.viewPager.getCurrentItem()).getCustomView().findViewById(R.id.tabName);
        assertEquals(list.getString(R.string.closed_order), shown.getText().toString());
    }

    @Test
    public void leavingBeforeTheNewOrdersComeIsNoCrash() throws InterruptedException {
        Host.serve();
        Host.session();
        Activity dashboard = Host.start(AppNavigation.getDashboardIntent(RuntimeEnvironment.getApplication()));
        dashboard.findViewById(Shop.ORDERS).performClick();
        Throwable[] crash = new Throwable[1];
        // The previous handler is kept and restored in finally so later tests are not affected.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The server answers nothing meanwhile: the first page is still on its way when the new orders tab is shown
            // again and when the list is closed.
            synchronized (Host.backend) {
                // The list is built with Robolectric to drive its lifecycle by hand: set up, then
                // paused, stopped and destroyed while the first page is still pending.
                ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class, Host.nextIntent()).setup();
                OrderListActivity list = screen.get();
                list.tabLayout.getTabAt(1).select();
                // Each wait proves the tab switch took, by the new-orders fragment's menu hiding
                // and then showing again.
                assertTrue(Host.until(list, () -> !list.newOrdersFragment.isMenuVisible()));
                list.tabLayout.getTabAt(0).select();
                assertTrue(Host.until(list, () -> list.newOrdersFragment.isMenuVisible()));
                screen.pause().stop().destroy();
            }
            // Once the lock is released, the held responses can arrive; the sleep gives them time
            // to reach the destroyed screen, and any exception they throw lands in crash.
            Thread.sleep(700);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    /** The search screen from the order list's search icon, the search type picked and the query sent. */
    static SellerOrderSearchActivity search(OrderListActivity list, int type, String text) {
        Host.click(list.searchImageView);
        SellerOrderSearchActivity search = Host.nextOf(SellerOrderSearchActivity.class);
        // The search type is chosen by clicking the row that carries its label, before anything is
        // typed.
        Shop.clickRow(search.resultsList, search.getString(type));
        query(search, text);
        return search;
    }

    /** Types more of the query and presses the keyboard's search key. */
    static void query(SellerOrderSearchActivity search, String text) {
        search.searchEditText.append(text);
        // Append, not set: a second call adds to the earlier text, which the order number search
        // relies on; settle then lets the search finish.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.settle();
    }
}
