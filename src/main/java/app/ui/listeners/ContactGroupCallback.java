/*
 * Receives the result of a contact-group request made for the CRM list screen and updates that
 * screen. On error it dismisses the progress dialog and shows the message taken from the error. On
 * success it sends a list-updated analytics event built from the request model, dismisses the
 * progress dialog, and refreshes the screen according to the action code. Both paths do nothing
 * once the activity is finishing.
 */
package app.ui.listeners;

import androidx.annotation.NonNull;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.contactgroups.AddStoreContactGroupModel;

import java.util.HashMap;

public class ContactGroupCallback implements AppClient.ApiCallback {

    public final StoreCRMListManagementActivity activity;
    public final AddStoreContactGroupModel model;
    /**
     * Action code chosen by the caller; onSuccess branches on 12, 13 and 14, and any other value
     * gets no toast or refresh.
     */
    public final int action;

    public ContactGroupCallback(@NonNull StoreCRMListManagementActivity activity,
                                @NonNull AddStoreContactGroupModel model,
                                int action) {
        this.activity = activity;
        this.model = model;
        this.action = action;
    }

    @Override
    public void onError(ApiError error) {
        // Guard so no dialog is dismissed or shown on an activity that is already closing.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
            this.activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object model1) {
        SuccessResponse responce = (SuccessResponse) model1;
        if (!this.activity.isFinishing()) {
            // List size counts both id lists: 3 contact ids and 2 customer ids give 5.
            long customerListSize = this.model.getContactIdList().size() + this.model.getCustomerIdList().size();
            long contactGroupId = this.model.getContactGroupId();
            String contactGroupName = this.model.getContactGroupName();
            // Analytics failures are caught and reported so they cannot skip the progress-dialog
            // dismissal and screen refresh that follow.
            try {
                HashMap<String, Object> eventProperties = new HashMap<>();
                eventProperties.put("CUSTOMER_LIST_ID", contactGroupId);
                eventProperties.put("CUSTOMER_LIST_NAME", contactGroupName);
                eventProperties.put("CUSTOMER_LIST_SIZE", customerListSize);
                AnalyticsTracker analyticsTracker = this.activity.analytics;
                analyticsTracker.sendEvent("SELLER_UPDATED_CRM_LIST",
                        analyticsTracker.buildEventProperties(eventProperties), true);
            } catch (Exception exception) {
                AnalyticsErrorReporter.reportException(exception);
            }
            this.activity.progressDialog.dismiss();
            // 13 also leaves selection mode before rebuilding the list and toolbar, 12 rebuilds
            // them without touching selection, and 14 only shows a toast.
            if (this.action == 13) {
                this.activity.showErrorToast("List members removed successfully");
                this.activity.exitSelectionMode();
                this.activity.setupRecyclerView();
                this.activity.setupToolbar();
            } else if (this.action == 12) {
                this.activity.showErrorToast("List name updated successfully");
                this.activity.setupRecyclerView();
                this.activity.setupToolbar();
            } else if (this.action == 14) {
                this.activity.showErrorToast("List members updated successfully");
            }
        }
    }

}
