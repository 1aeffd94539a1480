/*
 * Shares the referral invite by email from the refer screen and tracks the share as EMAIL. When
 * the activity has no email referral text, nothing is shared. Instead, a NullPointerException
 * whose message includes the store id is recorded to Crashlytics.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ReferViaActivity;

import app.util.AppUtils;
import app.util.ShareHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ReferViaEmailClickListener implements View.OnClickListener
{

    public final ReferViaActivity activity;

    public ReferViaEmailClickListener( ReferViaActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        // The share runs against activity.activityContext, while the referral text and subject are
        // read from the listener's own activity.
        final ReferViaActivity context = activity.activityContext;
        String emailReferralString = activity.emailReferralString;
        String emailSubject = activity.emailSubject;
        context.trackShare( "EMAIL" );
        if ( emailReferralString != null )
        {
            // Escaped backslash-n sequences in the stored text are turned into real newlines
            // before sharing.
            ShareHelper.shareVia( "refer_email", context, "https://cdn.storefront.example", "", emailReferralString.replace( "\\n", "\n" ), null, 0, "", emailSubject );
        }
        else
        {
            final String message = context.getString( R.string.emailShareMessage_null )
                    + context.getString( R.string.storeID )
                    + AppUtils.getStoreId( context );
            FirebaseCrashlytics.getInstance().recordException( new NullPointerException( message ) );
        }
    }
}
