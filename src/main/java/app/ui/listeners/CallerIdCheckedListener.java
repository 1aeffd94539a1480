/*
 * Reacts to the caller ID switch on the app settings screen, but only to changes the user makes.
 * Turning it on goes through the activity's own enabling path on API 23 and later. On older
 * versions it instead starts a feature preference screen for a result. Turning it off is handled
 * here by writing the preference, showing a status toast and tracking the change.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

public final class CallerIdCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    public final AppSettingsActivity activity;

    public CallerIdCheckedListener( AppSettingsActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged( CompoundButton compoundButton, boolean isChecked )
    {
        final AppSettingsActivity context = activity;
        // isPressed is true only while the user touches the switch, so setChecked calls made from
        // code do not rerun this logic.
        if ( compoundButton.isPressed() )
        {
            if ( isChecked )
            {
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                {
                    context.setCallerIdEnabled( true );
                }
                else
                {
                    Intent intent = FeaturePreferenceActivity.newFeatureIntent( context, 60 );
                    context.startActivityForResult( intent, 502 );
                }
            }
            else
            {
                UiUtils.saveBooleanPreference( AppPreferences.getInstance( context ).preferences, "is_caller_id_enabled", false );
                context.showErrorToast( context.getString( R.string.caller_id_status, "disabled" ) );
                context.trackCallerIdAction( false );
            }
        }
    }
}
