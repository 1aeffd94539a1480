/*
 * Makes the store owe theme charges on the fake server, then checks that the order list's new and
 * approved tabs block it and can mail the order details. Each tab's block layout has an email
 * button, and every tap must add one row to the server's mails table. The first mail is read back
 * in full. The second tab only counts rows, so the two taps must stay in this order.
 */
package jobs.shipping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** A store that owes its theme's charges sees its orders blocked; it has their payment details mailed to its email. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsMailTest {

    @Test
    public void detailsMailedFromTheBlockedTabs() {
        Host.serve();
        Host.session();
        // Store 1 is given 499 in theme charges before any screen opens, so the order lists load
        // already blocked; the same number is checked in the mail body below.
        Host.backend.state.find("stores", "storeId", 1).addProperty("customThemeCharges", 499);
        // open rather than fromDashboard, because fromDashboard would start the server and session
        // again and could lose the edit just made.
        OrderListActivity list = Shop.open(Shop.ORDERS, OrderListActivity.class);
        list.tabLayout.getTabAt(0).select();
        // The block layout exists only once the fragment has loaded, hence the null check before
        // isShown.
        assertTrue(Host.until(list, () -> list.newOrdersFragment.blockUserLayout != null && list.newOrdersFragment.blockUserLayout.isShown()));
        Host.click(list.newOrdersFragment.blockUserLayout.findViewById(R.id.button_email));
        // Both the mail row and the dialog are awaited, since either may come first.
        assertTrue(Host.until(list, () -> Host.backend.state.table("mails").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        JsonObject mail = Host.backend.state.table("mails").get(0).getAsJsonObject();
        assertEquals("asha@example.com", mail.get("to").getAsString());
        // The body is passed as the assertion's message, so a failure prints what was actually
        // mailed.
        assertTrue(mail.get("body").getAsString(), mail.get("body").getAsString().contains("499")
                && mail.get("body").getAsString().contains("2612005001 Ravi Kumar"));
        // Dismissed so that the approved tab's button is not covered.
        ShadowDialog.getLatestDialog().dismiss();

        list.tabLayout.getTabAt(1).select();
        assertTrue(Host.until(list, () -> list.approvedOrdersFragment.blockUserLayout != null
                && list.approvedOrdersFragment.blockUserLayout.isShown()));
        Host.click(list.approvedOrdersFragment.blockUserLayout.findViewById(R.id.button_email));
        // A second row, not a replaced one: each tap mails again.
        assertTrue(Host.until(list, () -> Host.backend.state.table("mails").size() == 2));
    }
}
