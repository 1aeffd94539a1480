/*
 * Tells the promotion screen's GridLayoutManager how many spans each position takes by asking the
 * activity's adapter. Before an adapter exists, it returns 0 for every position.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.o1.shop.ui.activity.StorePromotionManagementActivity;

public class PromotionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    public final StorePromotionManagementActivity activity;

    public PromotionSpanSizeLookup( StorePromotionManagementActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public int getSpanSize( int position )
    {
        final StorePromotionManagementActivity context = activity;
        if ( context.adapter != null )
        {
            return context.adapter.getSpanSize( position );
        }
        return 0;
    }
}
