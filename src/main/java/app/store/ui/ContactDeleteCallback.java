/*
 * Receives the result of deleting the contact at position. Both outcomes dismiss the owner's
 * progress dialog, and only while the fragment still has a host. An error is shown in a dialog. On
 * success the row is removed from the adapter and the remaining count is saved.
 */
package app.store.ui;

import android.view.View;

import app.api.callbacks.ApiError;
import app.ui.adapter.ContactListAdapter;
import app.util.FeedUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

public class ContactDeleteCallback implements AppClient.ApiCallback {
    public final StoreContactsFragment owner;
    public final int position;

    public ContactDeleteCallback(StoreContactsFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onError(final ApiError error) {
        if (this.owner.getHostActivity() != null) {
            this.owner.dialog.dismiss();
            this.owner.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    public void onSuccess(final Object response) {
        SuccessResponse successResponse = (SuccessResponse) response;
        if (this.owner.getHostActivity() != null) {
            this.owner.dialog.dismiss();
            ContactListAdapter adapter = this.owner.contactsAdapter;
            if (adapter != null) {
                // position must still point at the deleted contact, because it is used unchanged
                // for both the removal and notifyItemRemoved.
                int position = this.position;
                adapter.contacts.remove(position);
                adapter.notifyItemRemoved(position);
                this.owner.showErrorToast("Contact successfully deleted");
                // When the last contact is removed, the content and error views are hidden and the
                // empty-list layout is shown.
                if (this.owner.contactsAdapter.getItemCount() == 0) {
                    this.owner.contentLayout.setVisibility(View.GONE);
                    this.owner.emptyListLayout.setVisibility(View.VISIBLE);
                    this.owner.errorTextView.setVisibility(View.GONE);
                }

                // Saved after every successful delete, including when the count reaches zero.
                this.owner.saveContactCount(this.owner.contactsAdapter.getItemCount());
            }
        }
    }
}
