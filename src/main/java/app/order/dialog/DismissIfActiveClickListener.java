/*
 * Click listener that dismisses the owning FirstTimeDtsExplanationDialog's dialog, and does
 * nothing when the owner's activity is already finishing.
 */
package app.order.dialog;

import android.view.View;

public final class DismissIfActiveClickListener implements View.OnClickListener {

    public final FirstTimeDtsExplanationDialog owner;

    public DismissIfActiveClickListener(FirstTimeDtsExplanationDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.activity.isFinishing()) {
            owner.dialog.dismiss();
        }
    }
}
