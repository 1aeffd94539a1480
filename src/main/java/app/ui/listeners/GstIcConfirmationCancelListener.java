/*
 * Click handler for a confirmation dialog shown from the static web view screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

/**
 * Closes the given dialog on click; the activity argument is accepted but not kept.
 */
public class GstIcConfirmationCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public GstIcConfirmationCancelListener(StaticWebViewActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing else runs, so the web view screen's state is left as it was.
        this.dialog.dismiss();
    }
}
