/*
 * Click handler for the OK button of a GST setup dialog; it dismisses the dialog given at
 * construction and has no other effect.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTSetupActivity;

/**
 * Holds only the dialog; the activity argument is accepted but not kept.
 */
public class GstBuddyPlanOkClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public GstBuddyPlanOkClickListener(GSTSetupActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
