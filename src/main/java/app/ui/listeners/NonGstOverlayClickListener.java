/*
 * Dismisses the non-GST products overlay on the inventory screen on click. It first saves true
 * under the overlay_show_non-gst_products preference, then hides the tooltip and the activity's
 * overlay layout.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import it.sephiroth.android.library.tooltip.Tooltip;

public class NonGstOverlayClickListener implements View.OnClickListener
{
    public final StoreInventoryManagementActivity activity;
    public final Tooltip.TooltipView overlayHandler;

    public NonGstOverlayClickListener( StoreInventoryManagementActivity activity, Tooltip.TooltipView overlayHandler )
    {
        this.activity = activity;
        this.overlayHandler = overlayHandler;
    }

    @Override
    public void onClick( View view )
    {
        final StoreInventoryManagementActivity context = activity;
        // The value is written into the shared preferences held by the AppPreferences instance for
        // this context.
        UiUtils.saveBooleanPreference( AppPreferences.getInstance( context ).preferences, "overlay_show_non-gst_products", true );
        overlayHandler.hide();
        context.overlayLayout.setVisibility( View.GONE );
    }
}
