/*
 * Handles the result of a bulk contact delete on the customer management screen. Both outcomes
 * first check that the activity is not finishing and then dismiss its loading dialog. Success also
 * logs an analytics event, shows the deleted count, empties and refetches the contacts list in an
 * attached fragment, and turns multi-select mode off in the toolbar.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.database.StoreContact;
import app.api.callbacks.ApiError;
import app.store.ui.StoreContactsFragment;
import app.ui.adapter.ContactListAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;

import java.util.HashMap;
import java.util.List;

public class DeleteContactsCallback implements AppClient.ApiCallback {
    private final CustomerManagementActivity activity;
    /**
     * Number of contacts sent for deletion, used only in the success message; for example, 3 gives
     * "3 Contacts deleted successfully".
     */
    private final int deletedCount;

    public DeleteContactsCallback(CustomerManagementActivity activity, int deletedCount) {
        this.activity = activity;
        this.deletedCount = deletedCount;
    }

    @Override
    public void onError(ApiError error) {
        // Skips all UI work once the activity is finishing, so a late response does not touch a
        // closing screen's dialog.
        if (!activity.isFinishing()) {
            activity.loadingDialog.dismiss();
            activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object object) {
        SuccessResponse response = (SuccessResponse) object;
        if (!activity.isFinishing()) {
            // Analytics runs in its own try block, so a tracking failure is reported but does not
            // stop the list and toolbar reset below.
            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("ACTION_NAME", "DELETE_CRM_CONTACTS_ACTION");
                AnalyticsTracker tracker = activity.analytics;
                tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildProperties(properties), true);
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
            activity.loadingDialog.dismiss();
            activity.showErrorToast(deletedCount + " Contacts deleted successfully");
            if (activity.contactsFragment != null) {
                activity.contactsFragment.exitMultiSelect();
                StoreContactsFragment fragment = activity.contactsFragment;
                // getActivity() is null when the fragment is not attached, and in that case the
                // list is left as it is.
                if (fragment.getActivity() != null) {
                    // Clear the list and reload it from the first page
                    ContactListAdapter adapter = fragment.contactsAdapter;
                    List<StoreContact> contacts = adapter.contacts;
                    if (contacts != null) {
                        // The size is read before clear() so that notifyItemRangeRemoved covers
                        // every removed row; read afterwards, it would be 0.
                        int size = contacts.size();
                        adapter.contacts.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                    }
                    // Paging restarts at offset 0 with page size 20, and fetchContacts receives
                    // the same two values.
                    fragment.pageSize = 20L;
                    fragment.offset = 0L;
                    fragment.fetchContacts(20L, 0L);
                }
            }
            // Runs whether or not the contacts fragment exists, restoring the normal toolbar
            // icons.
            activity.multiSelectMode = 0;
            activity.multiSelectActionButton.setVisibility(View.GONE);
            activity.multiSelectLabelLayout.setVisibility(View.GONE);
            activity.shareIcon.setVisibility(View.VISIBLE);
            activity.menuIcon.setVisibility(View.VISIBLE);

        }
    }
}
