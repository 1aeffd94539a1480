/*
 * Click handler that calls the share screen's toggleSelection on every tap. The activity is its
 * only state, and the activity decides what is toggled.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;

/**
 * Toggles the selection on the share screen.
 */
public final class DrataVelToggleSelectionListener implements View.OnClickListener {

    private final DrataVelContentActivity activity;

    public DrataVelToggleSelectionListener(DrataVelContentActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleSelection();
    }

}
