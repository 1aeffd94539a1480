/*
 * Submits the referral code typed on the refer screen. It shows the progress dialog and enqueues
 * an availReferral request with the stored auth token and store id. The response goes to a
 * ReferralCodeCallback wrapped in SuccessAndRefreshHeaderCallback.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ReferViaActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.SuccessAndRefreshHeaderCallback;
import app.util.AppUtils;

public class ReferralAvailClickListener implements View.OnClickListener
{

    public final ReferViaActivity activity;

    public ReferralAvailClickListener( ReferViaActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        final ReferViaActivity context = activity;
        // Only input that is empty after trimming is skipped; the code that is sent is the
        // untrimmed text.
        if ( !context.referralCodeInput.getText().toString().trim().equalsIgnoreCase( "" ) )
        {
            context.progressDialog.show();
            String authToken = AppUtils.getAuthToken( context );
            long storeId = AppUtils.getStoreId( context );
            String referralCode = context.referralCodeInput.getText().toString();

            ReferralCodeCallback availReferralCallback = new ReferralCodeCallback( context );

            AppClient.getApiClient().availReferral( authToken, storeId, referralCode ).enqueue( new SuccessAndRefreshHeaderCallback( availReferralCallback ) );
        }
    }
}
