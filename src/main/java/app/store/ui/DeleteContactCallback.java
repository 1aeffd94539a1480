/*
 * Receives the result of a contact delete request for StoreContactsFragment and updates the
 * fragment's dialog, adapter list and saved count, using the position captured when the request
 * was made.
 */
package app.store.ui;

import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.ui.adapter.ContactListAdapter;
import app.util.FeedUtils;

/**
 * Answer to deleting one contact: the progress dialog closes; on success the contact's row leaves
 * the list and the stored contact count follows, on error the server's message is shown.
 */
public class DeleteContactCallback implements AppClient.ApiCallback {
    private final StoreContactsFragment host;
    private final int position;

    public DeleteContactCallback(StoreContactsFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onSuccess(Object response) {
        // Both paths do nothing when the fragment has no host activity, so in that case the dialog
        // is left as it is.
        if (host.getHostActivity() != null) {
            host.dialog.dismiss();
            ContactListAdapter adapter = host.contactsAdapter;
            // The bounds check covers a list that changed since the position was captured. Out of
            // range, the dialog still closes, but no row is removed and no count is saved.
            if (adapter != null && position >= 0 && position < adapter.contacts.size()) {
                adapter.contacts.remove(position);
                adapter.notifyItemRemoved(position);
                // Saved after the removal, so a list of 5 becomes 4 and 4 is stored.
                host.saveContactCount(adapter.contacts.size());
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        if (host.getHostActivity() != null) {
            host.dialog.dismiss();
            host.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }
}
