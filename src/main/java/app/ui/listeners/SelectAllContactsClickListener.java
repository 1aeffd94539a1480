/*
 * Select-all toggle for the contact import screen, working directly on the activity's contacts,
 * filteredContacts and selectedCount. With no search text, it selects every contact when fewer
 * than totalCount are selected and otherwise deselects all. With search text, it does the same but
 * only for contacts that are also in the filtered list. The buttons are then refreshed and the
 * adapter for the visible list is notified.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;

public final class SelectAllContactsClickListener implements View.OnClickListener {
    public final ImportStoreContactsActivity activity;

    public SelectAllContactsClickListener(ImportStoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A missing search field counts as no filter.
        String filterValue = "";

        if(activity.searchEditText != null){
            filterValue = activity.searchEditText.getText().toString();
        }

        if(filterValue.isEmpty()){
            // Each contact whose selection actually changes moves the count by one; for example,
            // with 4 of 10 selected there are 6 increments and the count ends at 10.
            if(activity.selectedCount < activity.totalCount){
                if(activity.contacts != null){
                    for(int i=0; i<activity.contacts.size(); i++){
                        if(!activity.contacts.get(i).isSelected()){
                            activity.selectedCount++;
                            activity.contacts.get(i).setSelected(true);
                        }
                    }
                }
            } else {
                if(activity.contacts != null){
                    for(int i=0; i<activity.contacts.size(); i++){
                        if(activity.contacts.get(i).isSelected()){
                            activity.selectedCount--;
                            activity.contacts.get(i).setSelected(false);
                        }
                    }
                }
            }

            activity.updateSelectAllButton();
            activity.updateImportButton();
            // The full-list adapter is refreshed here, while the filtered branches refresh the
            // search adapter.
            activity.adapter.notifyDataSetChanged();
        } else {
            // The direction comes from the overall count even while filtering. With 10 of 10
            // selected and 3 contacts filtered, a click deselects those 3 and leaves selectedCount
            // at 7.
            if(activity.selectedCount < activity.totalCount){
                if(activity.contacts != null){
                    for(int i=0; i<activity.contacts.size(); i++){
                        // contains relies on the contact's equals and scans filteredContacts once
                        // for every contact.
                        if(activity.filteredContacts.contains(activity.contacts.get(i)) && !activity.contacts.get(i).isSelected()){
                            activity.selectedCount++;
                            activity.contacts.get(i).setSelected(true);
                        }
                    }
                }
                activity.updateSelectAllButton();
                activity.updateImportButton();
                activity.searchAdapter.notifyDataSetChanged();
            } else {
                if(activity.contacts != null){
                    for(int i=0; i<activity.contacts.size(); i++){
                        if(activity.filteredContacts.contains(activity.contacts.get(i)) && activity.contacts.get(i).isSelected()){
                            activity.selectedCount--;
                            activity.contacts.get(i).setSelected(false);
                        }
                    }
                }
                activity.updateSelectAllButton();
                activity.updateImportButton();
                activity.searchAdapter.notifyDataSetChanged();
            }
        }
    }
}
