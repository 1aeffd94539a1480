/*
 * Click handler for the call button on the sub-order detail screen. It hands the reseller's phone
 * number to the app's dial helper and uses the activity as the context. It keeps no state beyond
 * the activity reference.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

import app.util.AppUtils;

/**
 * Dials the reseller phone number of the sub-order shown on this screen.
 */
public class CallResellerClickListener implements View.OnClickListener
{

    public final SubOrderDetailActivity activity;

    public CallResellerClickListener( SubOrderDetailActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        final SubOrderDetailActivity context = activity;
        // The number is read from the activity's sub-order entity at click time, not at
        // construction.
        AppUtils.dialPhoneNumber( context, context.suborderEntity.getResellerPhoneNumber() );
    }
}
