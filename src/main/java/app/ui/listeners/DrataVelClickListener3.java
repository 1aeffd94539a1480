package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;

/**
 * Toggles the selection on the share screen.
 */
public final class DrataVelClickListener3 implements View.OnClickListener {

    private final DrataVelContentActivity activity;

    public DrataVelClickListener3(DrataVelContentActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.toggleSelection();
    }

}
