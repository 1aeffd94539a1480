/*
 * Covers selling to contacts and regular customers. A fake com.whatsapp package is installed that
 * answers https links for its chat host, so a shared catalog opens a chat and also records a
 * catalogShares row. The profile helper opens a phone-book contact on the code 543 screen with a
 * gender ticked. The tests then pick two categories and check the stored gender and sub-category
 * ids. The last test checks that the code 528 list holds the store's buyers.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.provider.ContactsContract;
import android.widget.CheckBox;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ResellerJunctionActivity;
import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity;
import com.o1.shop.ui.mainFeed.MainFeedActivity;
import com.o1.shop.ui.sellToContacts.SellToContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import app.ui.listeners.BaseActivity;
import host.Host;

/** Selling to contacts (side menu) and regular customers (code 528): the server's suggested catalogs, one shared on WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class SellToContactsTest {

    /** WhatsApp is on the phone and opens wa.me links. */
    static void whatsApp() throws Exception {
        // Storage read and write permissions are granted alongside the package.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        pm.installPackage(info);
        ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        // An activity must be registered for the package before an intent filter can be attached
        // to it.
        pm.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Activities started through implicit intents must declare CATEGORY_DEFAULT to be
        // resolved.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        filter.addDataAuthority("wa.me", null);
        pm.addIntentFilterForActivity(chat, filter);
    }

    @Test
    public void aContactsSuggestedCatalogIsSharedOnWhatsApp() throws Exception {
        Host.serve();
        Host.session();
        // The package is installed before any screen starts, so the app finds it when it checks.
        whatsApp();
        Host.start(BaseActivity.createNotificationIntent(RuntimeEnvironment.getApplication(),
                ResellerJunctionActivity.class, 186, ""));
        MainFeedActivity feed = Host.nextOf(MainFeedActivity.class);
        ((DrawerLayout) feed.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Host.click(feed.findViewById(R.id.card_sell_to_contacts));
        SellToContactsActivity screen = Host.nextPassingOver(SellToContactsActivity.class);
        Host.assertShows(screen, "Farah Khan", "Cotton Kurtas");

        Host.click(Crm.row(screen, screen.findViewById(R.id.contacts_recommendation_list), R.id.catalog_name, "Cotton Kurtas")
                .findViewById(R.id.share_button));
        // The test waits for any share row, then checks the one for catalog 101.
        assertTrue(Host.until(screen, () -> !Host.backend.state.rows("catalogShares", r -> true).isEmpty()));
        assertEquals("9833333333", Host.backend.state.find("catalogShares", "catalogueId", 101).get("buyerPhone").getAsString());
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat link puts 91 before the buyer's ten digits: 9833333333 becomes 919833333333. A
        // failure prints the whole link.
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/919833333333?text="));
    }

    @Test
    public void aPhoneContactIsProfiledAndGetsSuggestions() {
        SellToContactsActivity screen = profile(R.id.female_radio);
        RecyclerView categories = screen.findViewById(R.id.recommended_category_list);
        // At least two category rows must exist before the first two children are read.
        assertTrue(Host.until(screen, () -> categories.getChildCount() >= 2));
        ((CheckBox) categories.getChildAt(0).findViewById(R.id.category_checkbox)).performClick();
        // One category isn't a profile yet: Submit asks for two and can't be tapped.
        assertFalse(screen.findViewById(R.id.submit).isEnabled());
        Host.assertShows(screen, "Select at least 2 categories");
        ((CheckBox) categories.getChildAt(1).findViewById(R.id.category_checkbox)).performClick();
        Host.click(screen.findViewById(R.id.submit));
        assertTrue(Host.until(screen, () -> Host.backend.state.find("profiledContacts", "contactName", "Kavita Rao") != null));
        JsonObject saved = Host.backend.state.find("profiledContacts", "contactName", "Kavita Rao");
        assertEquals("female", saved.get("gender").getAsString());
        // The ids are those of the first two rows offered for a female contact.
        assertEquals("[111,112]", saved.get("subCategoryIds").toString());
    }

    @Test
    public void aMaleContactIsProfiledWithTheMensAndCommonCategories() {
        SellToContactsActivity screen = profile(R.id.male_radio);
        RecyclerView categories = screen.findViewById(R.id.recommended_category_list);
        assertTrue(Host.until(screen, () -> categories.getChildCount() >= 2));
        ((CheckBox) categories.getChildAt(0).findViewById(R.id.category_checkbox)).performClick();
        ((CheckBox) categories.getChildAt(1).findViewById(R.id.category_checkbox)).performClick();
        Host.click(screen.findViewById(R.id.submit));
        assertTrue(Host.until(screen, () -> Host.backend.state.find("profiledContacts", "contactName", "Kavita Rao") != null));
        JsonObject saved = Host.backend.state.find("profiledContacts", "contactName", "Kavita Rao");
        assertEquals("male", saved.get("gender").getAsString());
        // These ids differ from the female case, so the rows offered follow the gender ticked.
        assertEquals("[211,311]", saved.get("subCategoryIds").toString());
    }

    /** The phone book's contact picked to sell to (code 543), its profile open with the gender checked. */
    static SellToContactsActivity profile(int gender) {
        Host.serve();
        Host.session();
        // The contacts authority is served by the test phone book, and the contacts permissions
        // let the screen read it.
        Robolectric.setupContentProvider(CustomersTest.PhoneBook.class, ContactsContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS);
        SellToContactsActivity screen = Host.link(543, SellToContactsActivity.class);
        Host.assertShows(screen, "Cotton Kurtas");
        // The contact list appears only after "add more contacts" is tapped.
        Host.click(screen.findViewById(R.id.add_more_contacts));
        Host.assertShows(screen, "Kavita Rao");
        Host.click(Crm.row(screen, screen.findViewById(R.id.contact_selection_list), R.id.contact_name, "Kavita Rao"));
        // The gender radio exists only once the contact's profile has opened.
        assertTrue(Host.until(screen, () -> screen.findViewById(gender) != null));
        screen.findViewById(gender).performClick();
        // The screen returns with the gender ticked; the category rows may still be loading.
        return screen;
    }

    @Test
    public void regularCustomersAreTheStoresBuyers() {
        Host.serve();
        Host.session();
        BuildRegularCustomerActivity screen = Host.link(528, BuildRegularCustomerActivity.class);
        RecyclerView list = screen.findViewById(R.id.farming_customer_list);
        // The adapter must exist and hold more than one row before the rows are searched.
        assertTrue(Host.until(screen, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1));
        // Both results are dropped, so the test passes once both lookups return.
        Crm.row(screen, list, R.id.ctv_buyer_name, "Ravi Kumar");
        Crm.row(screen, list, R.id.ctv_buyer_name, "Meena Iyer");
    }
}
