/*
 * Closes the GST input screen from its confirmation dialog. The click dismisses the dialog first
 * and then finishes the activity, so the dialog window is gone before the activity is torn down.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.InputGSTDetailsActivity;

public final class GstInputDoneClickListener implements View.OnClickListener {

    private final InputGSTDetailsActivity activity;
    private final Dialog dialog;

    public GstInputDoneClickListener(InputGSTDetailsActivity inputGSTDetailsActivity, Dialog dialog) {
        this.activity = inputGSTDetailsActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        InputGSTDetailsActivity inputGSTDetailsActivity = this.activity;
        Dialog dialog = this.dialog;
        inputGSTDetailsActivity.getClass();
        dialog.dismiss();
        inputGSTDetailsActivity.finish();
    }
}
