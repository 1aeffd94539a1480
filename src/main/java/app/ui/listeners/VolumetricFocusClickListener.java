/*
 * Moves input to the height field of the volumetric dimensions screen on click.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;

import app.util.AppUtils;

public final class VolumetricFocusClickListener implements View.OnClickListener
{
    public final EnterVolumetricDimensionsActivity activity;

    public VolumetricFocusClickListener( EnterVolumetricDimensionsActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view )
    {
        final EnterVolumetricDimensionsActivity context = activity;
        // Focus is requested before the keyboard is shown, so the keyboard opens for the height
        // field.
        context.heightEditText.requestFocus();
        AppUtils.showKeyboard( context, context.heightEditText );
    }
}
