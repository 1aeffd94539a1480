/*
 * Clears the search text when a finger is lifted over the right-hand icon of
 * AddressSelectionFragment's search field. It acts only when the field has a right compound
 * drawable, and it returns false in every case, so the field still handles the touch itself.
 */
package app.store.ui;

import android.view.MotionEvent;
import android.view.View;

public class SearchClearTouchListener implements View.OnTouchListener {
    public final AddressSelectionFragment searchBar;

    public SearchClearTouchListener(final AddressSelectionFragment searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        if (searchBar.searchEditText.getCompoundDrawables()[2] == null) {
            return false;
        }
        // The hit zone is the rightmost strip as wide as searchIcon: with width 600 and icon width
        // 48, lifts at x above 552 clear.
        if (event.getX() > searchBar.searchEditText.getWidth()
                - searchBar.searchIcon.getIntrinsicWidth()) {
            if (searchBar.searchEditText.getText().length() > 0)
                searchBar.searchEditText.setText("");
        }
        return false;
    }
}
