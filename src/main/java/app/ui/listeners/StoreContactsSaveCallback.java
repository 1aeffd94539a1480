/*
 * Handles the server reply to a store contacts save. On success it converts the raw contacts into
 * StoreContact objects, stamps each with the store and server contact ids, returns them as the
 * activity's result and closes the screen. On error it closes the progress dialog and shows the
 * message taken from the ApiError.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddStoreContactActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.database.StoreContact;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import org.parceler.Parcels;

import java.util.List;

/**
 * Callback handler for saving store contacts.
 */
public class StoreContactsSaveCallback implements AppClient.ApiCallback {

    public final AddStoreContactActivity contactActivity;
    public final List contacts;
    public final long storeId;
    /**
     * Set on every converted contact alongside storeId, so all of them get the same value.
     */
    public final long serverContactId;

    public StoreContactsSaveCallback(AddStoreContactActivity activity, List list, long storeId, long serverContactId) {
        this.contactActivity = activity;
        this.contacts = list;
        this.storeId = storeId;
        this.serverContactId = serverContactId;
    }

    @Override
    public void onError(ApiError apiError) {
        contactActivity.progressDialog.dismiss();
        contactActivity.showErrorToast(FeedUtils.extractMessage(apiError));
    }

    @Override
    public void onSuccess(Object o) {
        SuccessResponse successResponse = (SuccessResponse) o;
        // The conversion uses the activity's static helper, and the casts below need it to return
        // StoreContact items.
        List storeContactList = AddStoreContactActivity.toStoreContactList(contactActivity, contacts);
        if (storeContactList.size() > 0) {
            int i = 0;
            while (i < storeContactList.size()) {
                ((StoreContact) storeContactList.get(i)).setStoreId(storeId);
                ((StoreContact) storeContactList.get(i)).setServerContactId(serverContactId);
                i++;
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("updated_customer_contact_model", Parcels.wrap(storeContactList));
            intent.putExtras(bundle);
            // The wrapped list travels under "updated_customer_contact_model".
            contactActivity.setResult(Activity.RESULT_OK, intent);
            contactActivity.progressDialog.dismiss();
            contactActivity.showErrorToast(contactActivity.getString(R.string.store_contacts_add_success));
            contactActivity.finish();
        } else {
            contactActivity.progressDialog.dismiss();
            contactActivity.finish();
        }
    }
}
