/*
 * Handles clicks in a store setup dialog. When the view pager exists, it saves the store if
 * resolvePendingResult returns 420 or a logo is still loading, and then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreSetupActivity;

import app.store.ui.StoreDetailsFragment;

public final class StoreSetupDialogClickListener implements View.OnClickListener
{
    public final StoreSetupActivity activity;
    public final Dialog dialog;

    public StoreSetupDialogClickListener( StoreSetupActivity activity, Dialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick( View view )
    {
        final StoreSetupActivity context = activity;
        if ( context.viewPager != null )
        {
            // resolvePendingResult runs first on every click that gets past the view pager check;
            // logoLoading is read only when it did not return 420.
            if ( context.resolvePendingResult() == 420 || StoreDetailsFragment.logoLoading )
            {
                context.saveStore();
            }
            dialog.dismiss();
        }
    }
}
