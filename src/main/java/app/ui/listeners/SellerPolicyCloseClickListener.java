/*
 * Dismisses a dialog when a view is clicked; the listener holds only that dialog, so one instance
 * serves exactly one dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.SellerStorePolicyActivity;

/**
 * Closes the given dialog on click; the activity argument is accepted but not kept.
 */
public class SellerPolicyCloseClickListener implements View.OnClickListener
{
    public final Dialog dialog;

    public SellerPolicyCloseClickListener( SellerStorePolicyActivity activity, Dialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        // Dismissing a dialog that is no longer showing does nothing, so repeated clicks are
        // harmless.
        dialog.dismiss();
    }
}
