/*
 * Runs a contact search on the UI thread after the debounce delay. It hides the progress bar and
 * keeps each loaded contact whose name contains the query, ignoring case. Matches appear in a new
 * PhoneContactAdapter with an ImportContactsSelectionListener; otherwise the screen shows "No Such
 * Contact".
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.ixneto.info.PhoneContactModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.PhoneContactAdapter;

public class SearchRunnable implements Runnable {
    public final SearchTask task;

    public SearchRunnable(SearchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.watcher.activity.progressBar.setVisibility(View.GONE);
        ImportStoreContactsActivity activity = task.watcher.activity;
        String query = task.query;
        // Case-insensitive match of contact names against the query
        ArrayList<PhoneContactModel> filteredContacts = new ArrayList<>();
        List<PhoneContactModel> contacts = activity.contacts;
        if (contacts != null) {
            for (PhoneContactModel contact : contacts) {
                // This is a substring match, so the query "an" matches both "Manager" and "Plant
                // Shop".
                if (contact.getContactName().toLowerCase().contains(query.toLowerCase())) {
                    filteredContacts.add(contact);
                }
            }
        }
        // If contacts were never loaded, the result stays empty and the no-match message is shown.
        if (filteredContacts.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
            // Replaced only when there are matches; an empty result leaves the previous value in
            // place.
            activity.filteredContacts = filteredContacts;
            activity.contactAdapter = new PhoneContactAdapter(activity);
            activity.contactAdapter.addContacts(filteredContacts);
            activity.recyclerView.setAdapter(activity.contactAdapter);
            activity.contactAdapter.listener = new ImportContactsSelectionListener(activity);
        } else {
            activity.emptyTextView.setText("No Such Contact");
            activity.emptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
