/*
 * Debounces typing in the contact-import search box and switches between the list, the hint text
 * and the progress bar. Each edit cancels any pending search. A query of three or more characters
 * schedules a SearchTask on a fresh Timer, 800 ms later. Shorter non-empty queries show a hint
 * instead, and clearing the box restores the full list and total count.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ImportStoreContactsActivity;

import java.util.Timer;

public class ContactSearchWatcher implements TextWatcher {

    public final ImportStoreContactsActivity activity;
    /**
     * Replaced on every edit, because a cancelled Timer cannot schedule new tasks.
     */
    public       Timer                       timer;

    public ContactSearchWatcher(ImportStoreContactsActivity activity) {
        this.activity = activity;
        timer = new Timer();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String query = s.toString();
        // Drops the search scheduled by the previous keystroke. For example, typing "ann" and then
        // "a" within 800 ms runs only the search for "anna".
        timer.cancel();
        timer = new Timer();
        activity.recyclerView.setVisibility(View.GONE);
        if (query.length() < 3) {
            if (query.length() != 0) {
                activity.emptyTextView.setText(activity.getResources().getString(R.string.customer_search));
                activity.recyclerView.setVisibility(View.GONE);
                activity.emptyTextView.setVisibility(View.VISIBLE);
            } else {
                activity.progressBar.setVisibility(View.GONE);
                activity.updateContactsCount(activity.totalCount);
                if (activity.contacts != null) {
                    // The list is rebuilt only once contacts have been loaded.
                    ImportStoreContactsActivity.setupContactsList(activity);
                }
                activity.emptyTextView.setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.emptyTextView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.VISIBLE);
            timer.schedule(new SearchTask(ContactSearchWatcher.this, query), 800);
        }
    }
}
