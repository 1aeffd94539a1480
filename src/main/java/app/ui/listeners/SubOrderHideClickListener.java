/*
 * Hides the sub-order layout on the sub-order detail screen on click by setting the activity's
 * suborderLayout to GONE, so it takes up no space.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

public class SubOrderHideClickListener implements android.view.View.OnClickListener
{
    public final SubOrderDetailActivity activity;

    public SubOrderHideClickListener( SubOrderDetailActivity activity )
    {
        this.activity = activity;

    }

    @Override
    public void onClick( View view )
    {
        activity.suborderLayout.setVisibility( View.GONE );
    }


}
