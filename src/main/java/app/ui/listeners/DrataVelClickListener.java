/*
 * Click listener whose only action is calling toggleSelection on the DrataVelContentActivity it
 * holds.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.DrataVelContentActivity;

public final class DrataVelClickListener implements View.OnClickListener
{
    public final DrataVelContentActivity activity;

    public DrataVelClickListener( DrataVelContentActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.toggleSelection();
    }
}
