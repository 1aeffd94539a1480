/*
 * Opens the money transfer enabling screen from app settings on click. The intent comes from
 * EnableMoneyTransferActivity.createIntent with the fixed argument 781, and the screen is started
 * without waiting for a result.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

public final class EnableMoneyTransferClickListener implements View.OnClickListener
{
    public final AppSettingsActivity activity;

    public EnableMoneyTransferClickListener( AppSettingsActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        final AppSettingsActivity context = activity;
        context.startActivity( EnableMoneyTransferActivity.createIntent( context, 781 ) );
    }
}
