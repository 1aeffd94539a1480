/*
 * Drives product search in DrataVelContentActivity as the user types. The clear icon tracks
 * whether the box is empty, and each change restarts a 300 ms debounce timer. Queries under three
 * characters never reach the server: an empty box restores the full product list and selection
 * toggle, while one or two characters show a hint. Longer queries show the progress bar and, once
 * typing pauses, call searchDrataVelProducts with the store id, limit and offset, handing results
 * to ProductSearchCallback.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.adapter.DrataVelAdapter;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.melvevia.client.AppClient;

import java.util.Timer;
import java.util.TimerTask;

public class StoreSearchTextWatcher implements TextWatcher {

    public final DrataVelContentActivity activity;
    /**
     * Replaced on every text change, since a cancelled Timer can't schedule new tasks.
     */
    public Timer searchTimer;

    public StoreSearchTextWatcher(DrataVelContentActivity activity) {
        this.activity = activity;
        searchTimer = new Timer();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        //Nothing to be done.
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if(charSequence.toString().isEmpty()) {
            activity.searchClearIcon.setVisibility(View.GONE);
        }else {
            activity.searchClearIcon.setVisibility(View.VISIBLE);
        }
        activity.isSearching = true;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString();
        // Cancelling drops any search still waiting from the previous keystroke, so typing abcd
        // quickly sends one request for abcd rather than one for abc as well.
        searchTimer.cancel();
        searchTimer = new Timer();
        activity.recyclerView.setVisibility(View.GONE);

        // For example, ab has length 2, so it shows the hint and returns without scheduling; abc
        // has length 3 and goes on to search.
        if(query.length() < 3) {
            if(query.length() == 0) {
                activity.emptySearchResultsText.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.searchResultList.clear();
                // Resetting the offset makes the next search start from its first page.
                activity.searchOffset = 0;
                activity.adapter = new DrataVelAdapter(activity, activity.productList);
                activity.recyclerView.setAdapter(activity.adapter);
                activity.adapter.listener = activity;
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.toggleSelectionLayout.setVisibility(View.VISIBLE);
            }else {
                activity.progressBar.setVisibility(View.GONE);
                activity.emptySearchResultsText.setVisibility(View.VISIBLE);
                activity.emptySearchResultsText.setText(activity.getResources().getString(R.string.search_store_hint));
            }
            return;
        }
        activity.toggleSelectionLayout.setVisibility(View.GONE);
        activity.emptySearchResultsText.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);

        searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread.
                activity.isFetchingMore = true;
                AppClient.searchDrataVelProducts(activity.storeId,
                        query,
                        activity.searchLimit,
                        activity.searchOffset,
                        new ProductSearchCallback(activity, query)
                    );
            }
        }, 300);
    }
}
