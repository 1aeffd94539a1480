/*
 * Tests the customers screen against the backend replacement. customers() starts the served
 * session, opens the dashboard and taps its first tile, and most tests begin from the screen it
 * returns. The tests cover the contacts and buyers tabs, adding a contact with its checks and its
 * copy into the phone, searching buyers (including a new search after paging) and importing phone
 * contacts. phoneBook() grants the contact permissions and registers PhoneBook, so it must run
 * before any screen reads or writes contacts.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.services.CRMBackgroundProcess;
import com.o1.shop.ui.activity.AddStoreContactActivity;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.CustomerSearchActivity;
import com.o1.shop.ui.activity.ImportStoreContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.AppNavigation;
import host.Host;

/** Customers and contacts (dashboard tile, codes 122/136): the store's buyers and contacts, a contact added, contacts imported. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    static CustomerManagementActivity customers() {
        Host.serve();
        Host.session();
        Activity dash = Host.start(AppNavigation.getDefaultIntents(RuntimeEnvironment.getApplication())[0]);
        // Waiting for the tile's text makes sure the dashboard has drawn before the tile is
        // tapped.
        Host.assertShows(dash, "Your customers");
        Host.click(dash.findViewById(R.id.layout_first_tile));
        return Host.nextPassingOver(CustomerManagementActivity.class);
    }

    @Test
    public void listsTheBuyersAndContactsOfTheServer() {
        CustomerManagementActivity screen = customers();
        Host.assertShows(screen, "Farah Khan", "Gopal Nair");
        // The first tab lists contacts, and index 1 switches to the buyers.
        screen.tabLayout.getTabAt(1).select();
        Host.assertShows(screen, "Ravi Kumar", "Meena Iyer");
    }

    @Test
    public void aContactNeedsANameAndAValidNumberAndIsThenSavedAlsoOnThePhone() {
        PhoneBook phone = phoneBook();
        CustomerManagementActivity screen = customers();
        Host.click(screen.findViewById(R.id.customer_management_floating_menu_add_contact_option));
        AddStoreContactActivity add = Host.nextPassingOver(AddStoreContactActivity.class);
        Host.click(add.findViewById(R.id.saveCustomerContactButton));
        // An empty form stops at the empty-field toast.
        assertEquals("Field can't be left empty.", Crm.toast());

        ((EditText) add.findViewById(R.id.customer_contact_name_text)).setText("Irfan Sheikh");
        // The number field is awaited because it may not exist until the screen has run after the
        // name was set.
        assertTrue(Host.until(add, () -> add.findViewById(R.id.customer_contact_edit_phone_number_edittext) != null));
        EditText number = add.findViewById(R.id.customer_contact_edit_phone_number_edittext);
        number.setText("98777");
        Host.click(add.findViewById(R.id.saveCustomerContactButton));
        // Five digits are rejected with a toast, and the screen must stay open.
        assertEquals("Please enter a valid phone number", Crm.toast());
        assertFalse(add.isFinishing());

        number.setText("9877777777");
        Host.click(add.findViewById(R.id.saveCustomerContactButton));
        // A valid ten-digit number saves the contact, and the screen finishes.
        assertTrue(Host.waitFor(add::isFinishing));
        JsonObject saved = Host.backend.state.find("phoneBookContacts", "contactName", "Irfan Sheikh");
        assertNotNull(saved);
        assertEquals("9877777777", saved.getAsJsonArray("contactPhoneNos").get(0).getAsString());

        // The contact goes into the phone's contacts too, by the service the save starts.
        Robolectric.buildService(CRMBackgroundProcess.class, Crm.service(CRMBackgroundProcess.class)).create().startCommand(0, 1);
        // Two inserts are expected: the name row, with " Shop101 Contact" added, and the phone row
        // with the number. Inserts without a mimetype are not recorded.
        assertTrue(Host.waitFor(() -> phone.added.size() == 2));
        assertEquals("[vnd.android.cursor.item/name=Irfan Sheikh Shop101 Contact, vnd.android.cursor.item/phone_v2=9877777777]",
                phone.added.toString());

        // Code 136 reopens the screen, which must list the new contact along with the seeded ones.
        CustomerManagementActivity again = Host.link(136, CustomerManagementActivity.class);
        Host.assertShows(again, "Irfan Sheikh", "Farah Khan");
    }

    @Test
    public void theSearchFindsTheStoresBuyers() {
        CustomerManagementActivity screen = customers();
        Host.assertShows(screen, "Farah Khan");
        Host.click(screen.searchIcon);
        CustomerSearchActivity search = Host.nextPassingOver(CustomerSearchActivity.class);
        search.searchBar.setText("ravi");
        Host.assertShows(search, "Ravi Kumar");
        // "ravi" finds "Ravi Kumar", so the match ignores case, and it leaves out other buyers.
        assertFalse(Host.shows(search, "Meena Iyer"));
    }

    @Test
    public void aNewSearchAfterScrollingShowsItsFirstResults() {
        CustomerManagementActivity screen = customers();
        JsonObject ravi = Host.backend.state.find("sellerOrders", "orderCustomerName", "Ravi Kumar");
        // Adds 22 copies of Ravi's order, with ids 2612009010 to 2612009031, names "Sunita Buyer
        // 10" to "Sunita Buyer 31" and phones such as "9900000010", so that "buyer" has more
        // results than one page.
        for (int i = 10; i < 32; i++) {
            JsonObject order = ravi.deepCopy();
            order.addProperty("orderId", 2612009000L + i);
            order.addProperty("orderCustomerName", "Sunita Buyer " + i);
            order.addProperty("orderCustomerPhone", "99000000" + i);
            Host.backend.state.add("sellerOrders", order);
        }
        Host.click(screen.searchIcon);
        CustomerSearchActivity search = Host.nextPassingOver(CustomerSearchActivity.class);
        search.searchBar.setText("buyer");
        Host.assertShows(search, "Sunita Buyer 10");
        search.resultsRecyclerView.scrollToPosition(19);
        // Scrolling to 19 loads the next page, so the offset reaches 20 once loading has finished.
        assertTrue(Host.until(search, () -> search.resultOffset == 20 && !search.isLoading));
        // A new query after paging must show its own first results, not carry on from offset 20.
        search.searchBar.setText("ravi");
        Host.assertShows(search, "Ravi Kumar");
    }

    @Test
    public void thePhonesContactsAreImported() {
        phoneBook();
        CustomerManagementActivity screen = customers();
        // The menu item is found by its title and run directly, without the popup being shown.
        screen.menuPopupMenu.getMenu().performIdentifierAction(itemTitled(screen, R.string.get_from_phonebook_text_string), 0);
        ImportStoreContactsActivity phoneBook = Host.nextPassingOver(ImportStoreContactsActivity.class);
        Host.assertShows(phoneBook, "Kavita Rao");
        Host.click(phoneBook.findViewById(R.id.import_contacts_select_all));
        Host.click(phoneBook.findViewById(R.id.import_contacts_button));
        assertTrue(Host.waitFor(phoneBook::isFinishing));
        JsonObject saved = Host.backend.state.find("phoneBookContacts", "contactName", "Kavita Rao");
        assertNotNull(saved);
        // The stored number is "+91 98112 23344" with the country code and spaces removed.
        assertEquals("9811223344", saved.getAsJsonArray("contactPhoneNos").get(0).getAsString());
    }

    /**
     * Returns the id of the first item whose title equals the string resource, ignoring case, and
     * throws if none does.
     */
    static int itemTitled(CustomerManagementActivity screen, int title) {
        android.view.Menu menu = screen.menuPopupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(screen.getString(title))) {
                return menu.getItem(i).getItemId();
            }
        }
        throw new AssertionError("no menu item " + screen.getString(title));
    }

    /** The phone's contacts, readable and writable by the app. */
    static PhoneBook phoneBook() {
        // The three permissions are granted before the provider is registered under the contacts
        // authority, so the app's reads and inserts reach PhoneBook.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS);
        return Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** The phone's contacts: one person with a name, a mobile number and an e-mail id, as Data rows and as phones; what the app adds. */
    public static class PhoneBook extends ContentProvider {
        /**
         * A concurrent list, so inserts made off the test thread don't clash with the test polling
         * its size.
         */
        final List<String> added = new CopyOnWriteArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A path ending in /phones gets phone columns with the display name and
            // has_phone_number; any other query gets the Data rows of contact 5.
            boolean phones = uri.getPath().endsWith("/phones");
            MatrixCursor rows = new MatrixCursor(phones ? new String[]{"data1", "display_name", "data2", "has_phone_number"}
                    : new String[]{"contact_id", "mimetype", "data1", "data2"});
            if (phones) {
                rows.addRow(new Object[]{"+91 98112 23344", "Kavita Rao", "Mobile", 1});
                return rows;
            }
            rows.addRow(new Object[]{5, "vnd.android.cursor.item/name", "Kavita Rao", 0});
            // data2 holds the type: 2 for the phone, which is mobile in ContactsContract, and 1
            // for the e-mail, which is home.
            rows.addRow(new Object[]{5, "vnd.android.cursor.item/phone_v2", "+91 98112 23344", 2});
            rows.addRow(new Object[]{5, "vnd.android.cursor.item/email_v2", "kavita@example.com", 1});
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (values.containsKey("mimetype")) {
                added.add(values.getAsString("mimetype") + "=" + values.getAsString("data1"));
            }
            // The returned row id is the recorded count plus one, so inserts without a mimetype
            // repeat the previous id.
            return ContentUris.withAppendedId(uri, added.size() + 1);
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
