/*
 * Reacts to a contact being checked or unchecked in PhoneContactAdapter. It updates the matching
 * entry in the activity's contacts list and selectedCount, then refreshes the select-all and
 * import buttons and redraws the list.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.ixneto.info.PhoneContactModel;
import app.ui.adapter.PhoneContactAdapter;

public class ImportContactSelectionListener implements PhoneContactAdapter.OnContactSelectedListener {
    private final ImportStoreContactsActivity activity;

    public ImportContactSelectionListener(ImportStoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactSelected(PhoneContactModel contact, int position, boolean selected) {
        // A contact id of -1 leaves the list and selectedCount unchanged, yet the buttons and
        // adapter below are still refreshed.
        if (contact.getContactId() != -1) {
            // position indexes activity.contacts directly, so it must match the adapter row.
            activity.contacts.get(position).setSelected(selected);
            if (selected) {
                activity.selectedCount++;
            } else {
                activity.selectedCount--;
            }
        }

        activity.updateSelectAllButton();
        activity.updateImportButton();

        activity.adapter.notifyDataSetChanged();
    }
}
