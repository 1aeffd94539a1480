/*
 * Click listener for a dialog on the GST classification search screen: it unchecks the activity's
 * unknownLinkButton and then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.GSTClassificationSearchActivity;

public class GstClassificationUncheckListener implements View.OnClickListener
{
    public final GSTClassificationSearchActivity activity;
    public final Dialog dialog;

    public GstClassificationUncheckListener( GSTClassificationSearchActivity activity, Dialog dialog )
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        final GSTClassificationSearchActivity context = activity;
        // The button is reset before the dialog goes away, so it is already unchecked when the
        // screen is visible again.
        context.unknownLinkButton.setChecked( false );
        dialog.dismiss();
    }
}
