/*
 * Passes any click on the bound view to DrataVelContentActivity.toggleSelection. The clicked view
 * is ignored, so the activity decides what to toggle.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;

public final class DrataVelClickListener2 implements View.OnClickListener {
    public final DrataVelContentActivity activity;

    public DrataVelClickListener2(DrataVelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleSelection();
    }
}
