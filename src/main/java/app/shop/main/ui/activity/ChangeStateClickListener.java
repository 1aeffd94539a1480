/*
 * Keeps the blocking activity and its open prompt from construction, and on a tap hands control to
 * the activity's static picker method.
 */
package app.shop.main.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.BlockNonGstIcSellerActivity;

/**
 * "Change state" on the prompt shown when the chosen selling state has no IC: closes it and opens
 * the selling-state picker again.
 */
public class ChangeStateClickListener implements View.OnClickListener {

    public final BlockNonGstIcSellerActivity activity;
    public final Dialog dialog;

    public ChangeStateClickListener(BlockNonGstIcSellerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The prompt closes first, so only the picker stays on screen; false is passed to
        // showStateSelectorPopup unchanged.
        dialog.dismiss();
        BlockNonGstIcSellerActivity.showStateSelectorPopup(activity, false);
    }
}
