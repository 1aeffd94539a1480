/*
 * Editor action handler for the seller's order search box. The search key stores the query and a
 * zero page offset on the activity, clears old results and calls performSearch with that same
 * query.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerOrderSearchActivity;

/**
 * Handles the search key on the order search field.
 */
public class OrderSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SellerOrderSearchActivity activity;

    public OrderSearchEditorActionListener(SellerOrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.pageOffset = 0;
            // A null input becomes an empty query. The page offset and results reset first, so the
            // search starts at page one.
            activity.searchQuery = activity.searchEditText.getActualInputText() == null ? "" : activity.searchEditText.getActualInputText();
            // Clearing before the call keeps results from the previous query from mixing with the
            // new ones.
            activity.clearResults();
            activity.performSearch(activity.searchQuery);
            // Returning true tells the editor the action was handled, so the default handling for
            // the search key does not run.
            return true;
        } else {
            // Any other editor action shows a "search not performed" message and returns false,
            // leaving the event to default handling.
            activity.emptyTextView.setText(activity.getString(R.string.search_not_performed_error_text));
            activity.emptyTextView.setVisibility(View.VISIBLE);
        }
        return false;
    }
}
