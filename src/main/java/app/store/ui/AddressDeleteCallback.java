/*
 * Holds the fragment and the row index given when the delete was sent, and applies the outcome to
 * the fragment's list, adapter and loading dialog.
 */
package app.store.ui;

import com.melvevia.client.AppClient;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Answer to deleting a saved shipping address: the loading dialog closes; on success the address at
 * position leaves the list and the count follows, on error the server's message is shown.
 */
public class AddressDeleteCallback implements AppClient.ApiCallback {
    private final AddressSelectionFragment fragment;
    private final int position;

    public AddressDeleteCallback(AddressSelectionFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object response) {
        // Nothing is touched once the host is gone, not even the loading dialog.
        if (fragment.getHostActivity() != null) {
            fragment.loadingDialog.dismiss();
            // An index outside the current list removes nothing and leaves the count as it was.
            if (fragment.addresses != null && position >= 0 && position < fragment.addresses.size()) {
                fragment.addresses.remove(position);
                if (fragment.addressAdapter != null) {
                    // Notifying at the same index updates just that row; for example four entries
                    // (header plus three addresses) become three, and the count shows two.
                    fragment.addressAdapter.notifyItemRemoved(position);
                }
                // The list keeps its header row at index 0, so one is subtracted as in refreshAddressList.
                fragment.updateAddressCount(fragment.addresses.size() - 1);
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        if (fragment.getHostActivity() != null) {
            fragment.loadingDialog.dismiss();
            fragment.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }
}
