/*
 * Discards edits on the store description screen: one click closes both the activity and its
 * confirmation dialog, and nothing is saved.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreDescriptionActivity;

/**
 * Finishes the description screen and then dismisses its dialog.
 */
public class StoreDescriptionDiscardListener implements View.OnClickListener {

    private final Dialog dialog;
    private final StoreDescriptionActivity activity;

    public StoreDescriptionDiscardListener(StoreDescriptionActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // finish only schedules the close, so the dialog can still be dismissed right after it.
        activity.finish();
        dialog.dismiss();
    }
}
