/*
 * Click handler for a delete confirmation dialog. It dismisses the dialog, shows a progress dialog
 * stored on the fragment, and sends a delete request for the contact's server id, using the saved
 * auth token and store id. The reply goes to a DeleteContactCallback built with the same fragment
 * and list position, and that callback handles the result.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.database.StoreContact;

import app.api.callbacks.ResponseCallback;
import app.util.AppUtils;

public class DeleteContactClickListener implements View.OnClickListener {
    public final StoreContactsFragment host;
    public final Dialog dialog;
    public final StoreContact contact;
    public final int position;

    public DeleteContactClickListener(StoreContactsFragment host, Dialog dialog, StoreContact contact, int position) {
        this.host = host;
        this.dialog = dialog;
        this.contact = contact;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // If the fragment has no host activity, the dialog still closes but no request is sent.
        if (host.getHostActivity() != null) {
            (host.dialog = AppUtils.createProgressDialog(host.getHostActivity())).show();
            String token = AppUtils.getAuthToken(host.getHostActivity());
            long storeId = AppUtils.getStoreId(host.getHostActivity());
            long serverContactId = contact.getServerContactId();
            DeleteContactCallback callback = new DeleteContactCallback(host, position);
            AppClient.getApiClient().deletePhoneBookContact(token, storeId, serverContactId)
                    .enqueue(new ResponseCallback(callback));
        }
    }
}
