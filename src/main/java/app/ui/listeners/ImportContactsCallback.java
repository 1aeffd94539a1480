/*
 * Completes a phone-book import after the server accepts it. On success it logs an analytics event
 * and converts the selected phone contacts into StoreContact records. It returns those records to
 * the calling screen as a parceled list and then closes. On error it hides the progress indicator
 * and shows the server message. The returned contacts come from the list passed at construction,
 * while the analytics count comes from the model's phone-book list.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.contacts.PhoneBookContactsListModel;
import com.ixneto.database.StoreContact;
import com.ixneto.info.PhoneContactModel;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.parceler.Parcels;

public class ImportContactsCallback implements AppClient.ApiCallback
{
    public final ImportStoreContactsActivity activity;
    public final PhoneBookContactsListModel model;
    /**
     * Selected PhoneContactModel items; when this is null, no contacts are returned.
     */
    public final List contacts;

    public ImportContactsCallback( ImportStoreContactsActivity activity, PhoneBookContactsListModel contactsListModel, List importContactList )
    {
        this.activity = activity;
        model = contactsListModel;
        contacts = importContactList;
    }

    @Override
    public void onError( ApiError error )
    {
        ImportStoreContactsActivity.toggleProgressDialog( activity, View.GONE );
        activity.showErrorDialog( FeedUtils.extractMessage( error ) );
    }

    @Override
    public void onSuccess( Object result )
    {
        SuccessResponse response = ( SuccessResponse ) result;

        // the analytics tracker is reached through the base activity type
        final BaseActivity baseActivity = activity;
        // The count sent to analytics is the size of the model's phone-book list, not the size of
        // contacts.
        int contactCount = model.getPhoneBookContactModelList().size();
        try
        {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put( "CRM_CONTACT_ADD_TYPE", "CONTACT_ADD_IMPORT" );
            properties.put( "NUMBER_OF_CONTACTS", contactCount );
            AnalyticsTracker analytics = baseActivity.analytics;
            analytics.sendEvent( "SELLER_ADDED_CONTACTS", analytics.toEventProperties( properties ), true );
        }
        catch ( Exception e )
        {
            // An analytics failure is only reported; the import result is still built and
            // returned.
            AnalyticsErrorReporter.reportException( e );
        }

        final ImportStoreContactsActivity context = activity;
        List<StoreContact> importedContacts = new ArrayList<>();
        if ( contacts != null )
        {
            for ( int i = 0; i < contacts.size(); i++ )
            {
                PhoneContactModel phoneContact = ( PhoneContactModel ) contacts.get( i );
                StoreContact contact = new StoreContact();
                contact.setContactName( phoneContact.getContactName() );
                // Every imported record starts with server id 0 and status "visible". Only the
                // name, Android contact id, numbers and emails come from the phone contact.
                contact.setServerContactId( 0L );
                contact.setStatus( "visible" );
                contact.setAndroidContactId( phoneContact.getContactId() );

                HashMap<String, String> phoneNumberToCategory = phoneContact.getContactPhoneNumberToCategoryHashMap();
                ArrayList<String> phoneNumbers = new ArrayList<>();
                ArrayList<String> phoneNumberTypes = new ArrayList<>();
                // Each map entry is split across two parallel lists, so index i of the numbers
                // list pairs with index i of the types list. For example, a contact with two
                // numbers gets two entries in each list, in the map's iteration order. A null map
                // gives two empty lists.
                if ( phoneNumberToCategory != null )
                {
                    for ( Map.Entry<String, String> entry : phoneNumberToCategory.entrySet() )
                    {
                        phoneNumbers.add( entry.getKey() );
                        phoneNumberTypes.add( entry.getValue() );
                    }
                }
                contact.setContactPhoneNumberList( phoneNumbers );
                contact.setContactPhoneNumberTypesList( phoneNumberTypes );

                HashMap<String, String> emailIdToCategory = phoneContact.getContactEmailIdToCategoryHashMap();
                ArrayList<String> emails = new ArrayList<>();
                ArrayList<String> emailTypes = new ArrayList<>();
                // Emails follow the same parallel-list rule as phone numbers.
                if ( emailIdToCategory != null )
                {
                    for ( Map.Entry<String, String> entry : emailIdToCategory.entrySet() )
                    {
                        emails.add( entry.getKey() );
                        emailTypes.add( entry.getValue() );
                    }
                }
                contact.setContactEmailList( emails );
                contact.setContactEmailTypesList( emailTypes );
                importedContacts.add( contact );
            }
        }

        // With at least one record, the list is wrapped with Parceler under
        // imported_contact_list_model and set as a RESULT_OK result before the screen finishes.
        if ( importedContacts.size() > 0 )
        {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putParcelable( "imported_contact_list_model", Parcels.wrap( importedContacts ) );
            intent.putExtras( b );
            activity.setResult( Activity.RESULT_OK, intent );
            ImportStoreContactsActivity.toggleProgressDialog( activity, View.GONE );
            context.showErrorToast( context.getResources().getString( R.string.store_contacts_upload_msg ) );
            activity.finish();
        }
        else
        {
            // With no records, for example when contacts is null or empty, the screen finishes
            // without setting a result here.
            ImportStoreContactsActivity.toggleProgressDialog( activity, View.GONE );
            activity.finish();
        }
    }
}
