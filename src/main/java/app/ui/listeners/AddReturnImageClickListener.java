/*
 * Click handler that forwards a tap to the return-request screen, which then opens its image
 * upload sheet for the return entry whose index was fixed when this listener was built.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.OrderReturnRequestActivity;

/**
 * Opens the image upload sheet for one return entry.
 */
public final class AddReturnImageClickListener implements View.OnClickListener
{
    public final OrderReturnRequestActivity activity;
    /**
     * Index of the return entry this listener was built for; fixed at construction.
     */
    public final int returnIndex;

    public AddReturnImageClickListener( OrderReturnRequestActivity activity, int returnIndex )
    {
        this.activity = activity;
        this.returnIndex = returnIndex;
    }

    @Override
    public final void onClick( View view )
    {
        final OrderReturnRequestActivity context = activity;
        // The index is passed on unchanged, so each entry's button needs its own listener
        // instance.
        context.showImageUploadSheet( returnIndex );
    }
}
