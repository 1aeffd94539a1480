/*
 * Click listener that dismisses the dialog it was built with on the seller store policy screen;
 * the activity argument is not kept.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.SellerStorePolicyActivity;

public class SellerPolicyDismissListener implements View.OnClickListener
{
    public final Dialog dialog;

    public SellerPolicyDismissListener( SellerStorePolicyActivity activity, Dialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View view )
    {
        dialog.dismiss();
    }

}
