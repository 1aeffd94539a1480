/*
 * Drives the CRM lists flows against the test backend. One test builds a list from one ticked
 * buyer, and the other opens a list the server already has, texts it and renames it. Each test
 * checks both the screen and the backend rows. The pick helper runs a popup menu item by its title
 * and is shared with other tests in this package.
 */
package jobs.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.o1.shop.ui.activity.StoreConsumerListsManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import androidx.appcompat.widget.PopupMenu;
import host.Host;

/** CRM lists (lists tab, code 139): a list made from chosen buyers, the server's lists, an SMS to one, a list renamed. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void aListIsMadeFromTheChosenBuyers() {
        CustomerManagementActivity screen = CustomersTest.customers();
        Host.assertShows(screen, "Ravi Kumar");
        // The create-list option puts the customer list into selection mode, which is what makes
        // each row's checkbox visible.
        Host.click(screen.findViewById(R.id.customer_management_floating_menu_create_list_option));
        View ravi = Crm.row(screen, screen.customersFragment.recyclerView, R.id.store_customer_name, "Ravi Kumar");
        assertTrue(Host.until(screen, () -> ravi.findViewById(R.id.store_customer_select).isShown()));
        ((CheckBox) ravi.findViewById(R.id.store_customer_select)).performClick();
        // The multi-select action button shows only once a buyer has been ticked.
        assertTrue(Host.until(screen, () -> screen.multiSelectActionButton.isShown()));
        Host.click(screen.multiSelectActionButton);

        StoreConsumerListsManagementActivity make = Host.nextPassingOver(StoreConsumerListsManagementActivity.class);
        // "1 Member" confirms that exactly the one ticked buyer was carried over to the list
        // screen.
        Host.assertShows(make, "1 Member");
        // The first save has an empty name, so the screen stays open and the name layout shows the
        // empty-field error.
        Host.click(make.findViewById(R.id.saveConsumerListButton));
        assertEquals("Field can't be left empty.",
                String.valueOf(((TextInputLayout) make.findViewById(R.id.store_consumer_list_name_layout)).getError()));
        ((EditText) make.findViewById(R.id.store_consumer_list_name_text)).setText("Regulars");
        Host.click(make.findViewById(R.id.saveConsumerListButton));
        // The second save, with a name, finishes the screen.
        assertTrue(Host.waitFor(make::isFinishing));
        JsonObject list = Host.backend.state.find("contactGroups", "contactGroupName", "Regulars");
        // The buyer appears under customerIds by number, while contactIds is empty because no
        // phone-book contact was chosen.
        assertEquals("[9811111111]", list.get("customerIds").toString());
        assertEquals("[]", list.get("contactIds").toString());
    }

    @Test
    public void aListOfTheServerIsTextedAndRenamed() {
        Host.serve();
        Host.session();
        CustomerManagementActivity screen = Host.link(139, CustomerManagementActivity.class);
        Host.assertShows(screen, "Festive buyers");
        Host.click(Crm.row(screen, screen.contactGroupsFragment.recyclerView, R.id.store_consumer_list_name, "Festive buyers"));
        StoreCRMListManagementActivity list = Host.nextPassingOver(StoreCRMListManagementActivity.class);
        Host.assertShows(list, "Meena Iyer", "Farah Khan");

        // The SMS intent joins both members' numbers with ';' after "smsto:", for example
        // 9822222222 and 9833333333 give "smsto:9822222222;9833333333".
        pick(list.shareMenu, list.getString(R.string.sms_text_string));
        Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:9822222222;9833333333", sms.getDataString());

        pick(list.settingsMenu, list.getString(R.string.edit_name_string));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialog_edit_crm_list_name_edittext);
        name.setText("Diwali buyers");
        Host.click(dialog.findViewById(R.id.right_action_button));
        // Group 851 is the list opened above; its name is read again on each check until it
        // matches the new one.
        JsonObject saved = Host.backend.state.find("contactGroups", "contactGroupId", 851);
        assertTrue(Host.waitFor(() -> "Diwali buyers".equals(saved.get("contactGroupName").getAsString())));
        // A successful rename also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Runs the popup's item with the title, as a tap on it does. */
    static void pick(PopupMenu popup, String title) {
        // Titles are compared ignoring case, so a resource string "SMS" still matches an item
        // titled "Sms". The first match wins.
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                // Host.settle runs after the action, so callers only inspect the screen or backend
                // once it has been called.
                Host.settle();
                return;
            }
        }
        // A missing title fails the test and names the title that was sought.
        throw new AssertionError("no item " + title);
    }
}
