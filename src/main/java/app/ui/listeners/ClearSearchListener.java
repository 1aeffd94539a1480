/*
 * Click handler that empties the content screen's search field and marks the screen as no longer
 * searching.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;

public final class ClearSearchListener implements View.OnClickListener {
    public final DrataVelContentActivity activity;

    public ClearSearchListener(DrataVelContentActivity drataVelContentActivity) {
        this.activity = drataVelContentActivity;
    }

    @Override
    public final void onClick(View view) {
        DrataVelContentActivity drataVelContentActivity = this.activity;
        // A click on an already empty field does nothing, so isSearching keeps whatever value it
        // had.
        if (!drataVelContentActivity.searchEditText.getText().toString().isEmpty()) {
            drataVelContentActivity.searchEditText.getText().clear();
            drataVelContentActivity.isSearching = false;
        }
    }
}
