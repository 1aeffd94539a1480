/*
 * Fills the store description editor from the server reply. Both handlers first show the scroll
 * view and save button and hide the progress bar. Success then copies the description into the
 * activity's originalDescription and the edit text, while an error shows the server message.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StoreDescriptionActivity;
import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

public class StoreDescriptionCallback implements AppClient.ApiCallback
{
    public final StoreDescriptionActivity activity;

    public StoreDescriptionCallback( StoreDescriptionActivity context )
    {

        activity = context;
    }

    @Override
    public void onError( ApiError error )
    {
        activity.mainScrollView.setVisibility( View.VISIBLE );
        activity.progressBar.setVisibility( View.GONE );
        activity.saveButton.setVisibility( View.VISIBLE );
        // A null error restores the views but shows no dialog.
        if ( error != null )
        {
            activity.showErrorDialog( FeedUtils.extractMessage( error ) );
        }
    }

    @Override
    public void onSuccess( Object result )
    {
        JsonObject genericResponse = ( JsonObject ) result;
        activity.progressBar.setVisibility( View.GONE );
        activity.mainScrollView.setVisibility( View.VISIBLE );
        activity.saveButton.setVisibility( View.VISIBLE );
        if ( genericResponse != null )
        {
            try
            {
                // stringObject takes precedence over storeDescription. If neither key is present,
                // originalDescription keeps its earlier value, and that value is still written to
                // the edit text.
                if ( genericResponse.get( "stringObject" ) != null )
                {
                    activity.originalDescription = genericResponse.getAsJsonPrimitive( "stringObject" ).getAsString();
                }
                else if ( genericResponse.get( "storeDescription" ) != null )
                {
                    activity.originalDescription = genericResponse.getAsJsonPrimitive( "storeDescription" ).getAsString();
                }
                activity.descriptionEditText.setText( activity.originalDescription );
            }
            catch ( Exception e )
            {
                // A non-primitive value makes getAsJsonPrimitive throw; the exception is recorded
                // and the edit text is left unchanged.
                FirebaseCrashlytics.getInstance().recordException( e );
            }
        }
    }
}
