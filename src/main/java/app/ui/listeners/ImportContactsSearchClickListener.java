/*
 * Opens the floating phonebook-contact search on the import contacts screen. It logs an analytics
 * event, slides the search container in and hides the search icon, then focuses the search field
 * and asks for the soft keyboard.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;

import java.util.HashMap;

public class ImportContactsSearchClickListener implements View.OnClickListener {
    public final ImportStoreContactsActivity activity;

    public ImportContactsSearchClickListener(ImportStoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception from building or sending the analytics event is caught and reported, so
        // the search still opens afterwards.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("PAGE_NAME", "STORE_IMPORT_CONTACTS");
            map.put("ACTION_NAME", "SEARCH_PHONEBOOK_CONTACTS");
            AnalyticsTracker tracker = activity.analyticsTracker;
            tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(map), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
        activity.floatingSearchContainer.setVisibility(View.VISIBLE);
        activity.floatingSearchContainer.startAnimation(activity.slideInAnimation);
        activity.searchIcon.animate().alpha(0.0F).setDuration(200L);
        activity.searchIcon.setVisibility(View.GONE);
        // Focus is requested before showSoftInput because the input method attaches to the focused
        // view. SHOW_IMPLICIT marks the request as one the user did not explicitly ask for.
        activity.searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
