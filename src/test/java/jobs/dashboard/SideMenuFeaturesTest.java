/*
 * Opens the reseller feed's side menu from a link into the app and checks what it shows for the
 * store as the backend sets it: three feature entries, the buyer-SMS switch and the share-link
 * switch. drawer() waits for the header to show the seller's name before returning, so the menu
 * has the backend's data. Switch taps are checked on the store row. The buyer-SMS switch is
 * checked again after the feed is reopened.
 */
package jobs.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** The side menu's entries for the features that the server turns on for the store, its buyer-SMS and share-link switches. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuFeaturesTest {

    /** The reseller feed from a link into the app (which checks the app's version first), its side menu open. */
    static MainFeedActivity drawer() {
        // Host.link goes through ResellerJunctionActivity with code 186, which leads on to the
        // feed.
        Host.link(186, ResellerJunctionActivity.class);
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        TextView header = feed.findViewById(R.id.txt_profile_name);
        // The header is filled from the backend, so the seller's name in it marks the menu as
        // loaded.
        assertTrue(Host.waitFor(() -> header.getText().toString().contains("Asha Verma")));
        return feed;
    }

    @Test
    public void theStoresFeaturesShow() {
        Host.serve();
        Host.session();
        MainFeedActivity feed = drawer();
        for (int entry : new int[]{R.id.card_sell_to_contacts, R.id.card_pay_get_customers, R.id.card_refer_earn}) {
            // The resource entry name serves as the failure message, so a hidden entry is named.
            assertEquals(feed.getResources().getResourceEntryName(entry), View.VISIBLE, feed.findViewById(entry).getVisibility());
        }
    }

    @Test
    public void theBuyerSmsSwitchIsKept() {
        Host.serve();
        Host.session();
        MainFeedActivity feed = drawer();
        SwitchCompat block = feed.findViewById(R.id.check_box_block_buyer_sms);
        // Starts unchecked, and the click below sets sendBuyerSms to false on the store, so a
        // checked switch means buyer SMS is off.
        assertEquals(false, block.isChecked());
        Host.click(block);
        JsonObject store = Host.backend.state.find("stores", "storeId", 1);
        // The store row has no sendBuyerSms until the app saves it.
        assertTrue(Host.waitFor(() -> store.has("sendBuyerSms")));
        assertEquals(false, store.get("sendBuyerSms").getAsBoolean());

        // The feed is closed and a new one opened, so the checked switch comes from the server and
        // not from the old view.
        feed.finish();
        SwitchCompat again = drawer().findViewById(R.id.check_box_block_buyer_sms);
        assertTrue(Host.waitFor(again::isChecked));
    }

    @Test
    public void theShareLinkSwitchIsKeptWhenTheStoreTakesOrdersOnWhatsapp() {
        Host.serve();
        Host.session();
        // A copy of the app-wide categories option, so only store 1 gets the WhatsApp setting.
        // This same object goes into the store row and is watched below.
        JsonObject option = Host.backend.state.data.getAsJsonObject("app").getAsJsonObject("categoriesOption").deepCopy();
        option.addProperty("isOrderOnWhatsapp", true);
        Host.backend.state.find("stores", "storeId", 1).add("categoriesOption", option);
        SwitchCompat share = drawer().findViewById(R.id.check_box_share);
        // With orders on WhatsApp, the share switch starts checked.
        assertTrue(Host.waitFor(share::isChecked));
        Host.click(share);
        // The backend updates this very object, which is why the wait can see the save.
        assertTrue(Host.waitFor(() -> !option.get("isAddWebsiteLink").getAsBoolean()));
        assertEquals(false, share.isChecked());
    }
}
