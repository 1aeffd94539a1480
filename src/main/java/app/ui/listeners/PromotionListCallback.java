/*
 * Merges the list of strings fetched for the promotion management screen into stored data through
 * AppUtils.mergeStoredList; errors take no action.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.StringListElements;

import app.api.callbacks.ApiError;
import app.util.AppUtils;

public class PromotionListCallback implements AppClient.ApiCallback
{
    public final StorePromotionManagementActivity activity;

    public PromotionListCallback( StorePromotionManagementActivity context )
    {
        activity = context;
    }

    @Override
    public void onSuccess( Object result )
    {
        final StringListElements stringListElements = ( StringListElements ) result;
        // A null result or a finishing activity skips the merge. The merge receives the
        // application context rather than the activity itself.
        if ( stringListElements != null && !activity.isFinishing() )
        {
            AppUtils.mergeStoredList( activity.getApplicationContext(), stringListElements.getListElements() );
        }
    }

    @Override
    public void onError( ApiError error )
    {

    }
}
