/*
 * Selects a package weight when the first weight button is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ShippingOptionActivity;

public class ShippingOptionWeightClickListener implements View.OnClickListener
{

    public final ShippingOptionActivity activity;

    public ShippingOptionWeightClickListener( ShippingOptionActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        final ShippingOptionActivity context = activity;
        // The button's title text is mapped back to an index through packageWeightItems, and that
        // index is passed to selectWeightIndex together with 0.
        ShippingOptionActivity.selectWeightIndex( context, context.packageWeightItems.getIndexForWeightRangeTitle( String.valueOf( context.firstWeightButton.getText() ) ), 0 );
    }
}
