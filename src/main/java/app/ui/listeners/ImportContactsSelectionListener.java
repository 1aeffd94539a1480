/*
 * Keeps ImportStoreContactsActivity in step when a contact row is ticked or unticked. It marks the
 * matching contact in the activity's list and adjusts the selected count and the selection bar. It
 * then refreshes the select-all and import buttons and the search list.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.adapter.PhoneContactAdapter;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.ixneto.info.PhoneContactModel;

public class ImportContactsSelectionListener implements PhoneContactAdapter.OnContactSelectedListener {

    public final ImportStoreContactsActivity activity;

    public ImportContactsSelectionListener(ImportStoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactSelected(PhoneContactModel phoneContactModel, int index, boolean selected) {
        //update the model
        if(phoneContactModel.getContactId() != -1) {
            // Only the first contact with the same id is updated, because the loop breaks on the
            // first match.
            for (int i = 0; i < activity.contacts.size(); i++) {
                if (phoneContactModel.getContactId() == activity.contacts.get(i).getContactId()) {
                    activity.contacts.get(i).setSelected(selected);
                    break;
                }
            }

            //update the selected count
            if (selected) {
                activity.selectedCount++;
                activity.selectionBar.setVisibility(View.VISIBLE);
            } else {
                activity.selectedCount--;
                // The bar hides only when the count reaches zero. For example, 2 selected minus
                // one leaves 1, and the bar stays visible.
                if (activity.selectedCount == 0) {
                    activity.selectionBar.setVisibility(View.GONE);
                }
            }
        }

        //update all the buttons and list
        activity.updateSelectAllButton();
        activity.updateImportButton();
        activity.searchAdapter.notifyDataSetChanged();
    }
}
