/*
 * Handles the server reply to creating a contact group. On success it reads the new group's id
 * from the response. It then passes that id to the activity's returnNewContactGroup, together with
 * the model, maps and lists captured at construction. On error it shows the server message unless
 * the activity is already finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.StoreConsumerListsManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.contactgroups.AddStoreContactGroupModel;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;

public class ContactGroupAddCallback implements AppClient.ApiCallback
{

    public final StoreConsumerListsManagementActivity activity;
    public final AddStoreContactGroupModel model;
    public final HashMap categoryMapOne;
    public final HashMap categoryMapTwo;
    public final List listOne;
    public final List listTwo;

    public ContactGroupAddCallback( StoreConsumerListsManagementActivity activity, AddStoreContactGroupModel model, HashMap categoryMapOne, HashMap categoryMapTwo, List listOne, List listTwo )
    {

        this.activity = activity;
        this.model = model;
        this.categoryMapOne = categoryMapOne;
        this.categoryMapTwo = categoryMapTwo;
        this.listOne = listOne;
        this.listTwo = listTwo;
    }

    @Override
    public void onError( ApiError error )
    {
        if ( !activity.isFinishing() )
        {
            activity.showErrorDialog( FeedUtils.extractMessage( error ) );
        }
    }

    @Override
    public void onSuccess( Object result )
    {
        JsonObject response = ( JsonObject ) result;
        try
        {
            // A null response, or one without stringObject, does nothing and leaves the screen
            // open.
            if ( response != null && response.get( "stringObject" ) != null )
            {
                // The toast is shown before the id is parsed, so it appears even when parsing
                // later throws.
                activity.showErrorToast( "List added successfully" );
                long newContactGroupId = response.getAsJsonPrimitive( "stringObject" ).getAsLong();
                StoreConsumerListsManagementActivity.returnNewContactGroup( activity, newContactGroupId, model, categoryMapOne, categoryMapTwo, listOne, listTwo );
            }
        }
        catch ( Exception e )
        {
            // Any failure while parsing or returning the group is recorded, and the screen closes.
            FirebaseCrashlytics.getInstance().recordException( e );
            activity.finish();
        }
    }
}
