/*
 * Click listener that dismisses the dialog it was built with; the customer search activity passed
 * in is not kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.CustomerSearchActivity;

public class CustomerSearchDismissListener implements View.OnClickListener
{
    public final Dialog dialog;

    public CustomerSearchDismissListener( CustomerSearchActivity activity, Dialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        dialog.dismiss();
    }
}
