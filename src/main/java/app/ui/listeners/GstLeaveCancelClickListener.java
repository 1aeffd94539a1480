/*
 * Cancel button of a leave confirmation on the GST classification screen; it closes only the
 * dialog and leaves the screen open.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.o1.shop.ui.activity.GSTClassificationActivity;

/**
 * Closes the given dialog on click; the activity argument is accepted but not kept.
 */
public class GstLeaveCancelClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public GstLeaveCancelClickListener(@NonNull GSTClassificationActivity activity,
                                       @NonNull Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

}
