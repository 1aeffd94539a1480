/*
 * Opens a static web view screen from the shipping option screen on click. The intent comes from
 * StaticWebViewActivity.createScreenIntent with the fixed argument 220, and no result is expected.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ShippingOptionActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

public class ShippingOptionWebViewClickListener implements View.OnClickListener
{

    public final ShippingOptionActivity activity;

    public ShippingOptionWebViewClickListener( ShippingOptionActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        final ShippingOptionActivity context = activity;
        context.startActivity( StaticWebViewActivity.createScreenIntent( context, 220 ) );
    }
}
