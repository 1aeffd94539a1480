/*
 * Cancel-button listener for AddTrackingIdDialog: it closes the dialog unless the hosting activity
 * is finishing, in which case the click is ignored.
 */
package app.order.dialog;

import android.view.View;

public class DismissIfActiveListener implements View.OnClickListener {

    public final AddTrackingIdDialog owner;

    public DismissIfActiveListener(AddTrackingIdDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.activity.isFinishing()) {
            owner.dialog.dismiss();
        }
    }
}
