/*
 * Checks that tapping import with no contact ticked is refused. The customer screen's popup menu
 * opens the phone-book import screen, and the import button is tapped while nothing is checked.
 * The test then needs a showing dialog with the server's "select at least one" text. No phone-book
 * contact row may be stored under the shown contact's name.
 */
package jobs.crm;

import static org.junit.Assert.assertTrue;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.ImportStoreContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import host.Host;

/** Contacts imported from the phone book with none picked: the import is tapped, the server refuses, and its message shows. */
@RunWith(RobolectricTestRunner.class)
public class ImportNoneTest {

    @Test
    public void noContactPickedShowsTheServersMessage() {
        CustomersTest.phoneBook();
        CustomerManagementActivity screen = CustomersTest.customers();
        // The popup item is found by its title and run directly, with flags 0, as a tap on that
        // menu entry would run it.
        screen.menuPopupMenu.getMenu().performIdentifierAction(CustomersTest.itemTitled(screen, R.string.get_from_phonebook_text_string), 0);
        ImportStoreContactsActivity phoneBook = Host.nextPassingOver(ImportStoreContactsActivity.class);
        // The contact is listed but never checked, so the import goes out with an empty selection.
        Host.assertShows(phoneBook, "Kavita Rao");
        // A tap as a user's: it clicks only a button that shows and is enabled.
        ShadowView.clickOn(phoneBook.findViewById(R.id.import_contacts_button));
        // The latest dialog is null-checked before isShowing, so the condition stays false, rather
        // than throwing, until some dialog exists.
        assertTrue(Host.until(phoneBook, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please select at least one contact")));
        // An empty result proves the refusal left the backend unchanged for that contact.
        assertTrue(Host.backend.state.rows("phoneBookContacts", r -> "Kavita Rao".equals(r.get("contactName").getAsString())).isEmpty());
    }
}
