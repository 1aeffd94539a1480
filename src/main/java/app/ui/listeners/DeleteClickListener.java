/*
 * Confirms a bulk delete of CRM contacts from a dialog. On click it closes the dialog, reads the
 * contacts selected in the activity's contacts fragment, and sends their server ids as a JSON
 * array to the delete endpoint. The response is handled by a SuccessRetryCallback wrapping a
 * DeleteContactsCallback, which receives the activity and the number of ids sent. The activity's
 * loading dialog is shown just before the request is queued.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.database.StoreContact;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import app.api.callbacks.SuccessRetryCallback;
import app.store.ui.StoreContactsFragment;
import app.util.AppUtils;

public class DeleteClickListener implements View.OnClickListener {
    public final CustomerManagementActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it closes even when no fragment is attached or nothing
        // is selected.
        this.dialog.dismiss();
        CustomerManagementActivity customerManagementActivity = this.activity;
        StoreContactsFragment storeContactsFragment = customerManagementActivity.contactsFragment;
        // With no contacts fragment, the click ends after closing the dialog and sends nothing.
        if (storeContactsFragment != null) {
            List<StoreContact> storeContacts = storeContactsFragment.selectedContacts;
            // A null or empty selection shows an error toast and returns before any request is
            // built.
            if (storeContacts == null || storeContacts.size() == 0) {
                customerManagementActivity.showErrorToast("No contacts selected for deleting");
                return;
            }
            String authToken = AppUtils.getAuthToken(customerManagementActivity);
            long storeId = AppUtils.getStoreId(customerManagementActivity);
            ArrayList<Long> contactIds = new ArrayList<>();
            for (StoreContact contact : storeContacts) {
                // Server ids are collected, not local records. For example, three selected
                // contacts could give a body like [11,12,13].
                contactIds.add(contact.getServerContactId());
            }
            customerManagementActivity.loadingDialog.show();
            // JSONArray serializes the id list, which is sent as application/json bytes. Enqueue
            // runs the call asynchronously, so onClick returns before any response arrives.
            AppClient.getApiClient().deleteMultipleCRMContactsRequest(authToken, storeId, RequestBody.create(MediaType.parse("application/json"), new JSONArray(contactIds).toString().getBytes())).enqueue(new SuccessRetryCallback(new DeleteContactsCallback(customerManagementActivity, contactIds.size())));
        }
    }

    public DeleteClickListener(CustomerManagementActivity customerManagementActivity, Dialog dialog) {
        this.activity = customerManagementActivity;
        this.dialog = dialog;
    }
}
