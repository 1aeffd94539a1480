/*
 * Handles the keyboard action on the store inventory search field. A search action resets paging.
 * It runs the search for queries of three or more characters, or clears results and shows a hint
 * for shorter ones. Any other action shows a not-performed message and returns false, so the
 * system can handle it.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreInventorySearchActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final StoreInventorySearchActivity activity;

    public SearchEditorActionListener(final StoreInventorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The offset is reset on every search action, short queries included, so the next
            // search starts from the first page.
            activity.pageOffset = 0;
            // The length counts raw characters, spaces included; for example, "ab " has length 3
            // and runs a search.
            if (textView.getText().toString().length() >= 3) {
                activity.hintTextView.setVisibility(View.GONE);
                // The adapter may not exist before the first search, so it is null-checked before
                // clearing.
                if (activity.inventoryAdapter != null) {
					activity.inventoryAdapter.clearItems();
				}

                // The event is sent only while isSearchTracked is false; the search runs each time.
                if (!activity.isSearchTracked) {
					HashMap<String, Object> eventProperties = new HashMap<>();
					if (AppAnalyticsManager.instance == null) {
						Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
					}
					AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
					// The event has an empty property map and is sent to the one platform added
					// below.
					AnalyticsEvent analyticsEvent = new AnalyticsEvent("SEARCH_PERFORMED");
					analyticsEvent.eventProperties = eventProperties;
					analyticsEvent.addPlatform(Platform.CLEVER_TAP);
					analyticsManager.trackEvent(analyticsEvent);
				}
				activity.performSearch();
            } else {
                if (activity.inventoryAdapter != null) {
					activity.inventoryAdapter.clearItems();
				}
                // Results are cleared and the hint tells the user the query is too short; no
                // search request is made.
                activity.hintTextView.setText(activity.getResources().getString(R.string.search_store_hint));
                activity.hintTextView.setVisibility(View.VISIBLE);
            }
            return true;
        }
        // Any action other than IME_ACTION_SEARCH ends here.
        activity.hintTextView.setText(activity.getResources().getString(R.string.search_not_performed_error_text));
        activity.hintTextView.setVisibility(View.VISIBLE);
        return false;
    }
}
