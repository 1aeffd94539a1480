/*
 * Completes a manual store-contact add once the server answers. On success it sends one analytics
 * event, starts the CRM background service with the first contact from the request model, and
 * converts the kept raw list into store contacts. If any result, it returns them to the caller as
 * the activity result, shows a toast and closes. With an empty result it only closes. On error it
 * shows the server's message in a dialog and leaves the screen open. Both paths dismiss the
 * activity's progress dialog.
 */
package app.ui.listeners;

import app.util.AppUtils;
import android.content.Intent;
import android.os.Bundle;

import com.o1.dash101.R;
import com.o1.shop.services.CRMBackgroundProcess;
import com.o1.shop.ui.activity.AddStoreContactActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.contacts.PhoneBookContactModel;
import com.ixneto.contacts.PhoneBookContactsListModel;

import java.util.HashMap;
import java.util.List;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;
import org.parceler.Parcels;

public class AddStoreContactCallback implements AppClient.ApiCallback {
    /**
     * Request model that was sent; only its first phone-book contact is used, and it goes to the
     * CRM service.
     */
    public final PhoneBookContactsListModel model;
    public final AddStoreContactActivity activity;
    /**
     * Raw contact list that is converted at the end of onSuccess into the list handed back to the
     * calling screen.
     */
    public final List list;

    public AddStoreContactCallback(AddStoreContactActivity activity, PhoneBookContactsListModel model, List list) {
        this.activity = activity;
        this.model = model;
        this.list = list;
    }

    @Override
    public void onSuccess(Object dataModel) {
        SuccessResponse response = (SuccessResponse) dataModel;

        BaseActivity baseActivity = activity;
        // Analytics runs inside its own try, so a tracking failure is only reported and the
        // service start and result handling below still run.
        try {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("CRM_CONTACT_ADD_TYPE", "CONTACT_ADD_MANUAL");
            // The count is fixed at 1 whatever the size of the list.
            properties.put("NUMBER_OF_CONTACTS", 1);
            AnalyticsTracker tracker = baseActivity.analytics;
            tracker.trackEvent("SELLER_ADDED_CONTACTS", tracker.buildProperties(properties), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

        // hand the first manually added contact to the CRM service
        PhoneBookContactModel contactModel = (PhoneBookContactModel) model.getPhoneBookContactModelList().get(0);
        Intent serviceIntent = new Intent(activity, CRMBackgroundProcess.class);
        Bundle serviceBundle = new Bundle();
        // A null first contact still starts the service, but with an empty bundle and no
        // MANUAL_CRM_CONTACT extra.
        if (contactModel != null) {
            serviceBundle.putParcelable("MANUAL_CRM_CONTACT", Parcels.wrap(contactModel));
        }
        serviceIntent.putExtras(serviceBundle);
        activity.startService(serviceIntent);

        List contactList = AddStoreContactActivity.toStoreContactList(activity, list);

        // An empty converted list closes the screen with no result intent set and no success
        // toast.
        if (contactList.size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("new_customer_contact_model", Parcels.wrap(contactList));

            intent.putExtras(bundle);

            // -1 is the value of Activity.RESULT_OK, so the caller sees success and reads the
            // contacts under new_customer_contact_model.
            activity.setResult(-1, intent);
            activity.progressDialog.dismiss();

            String message = activity.getResources().getString(R.string.store_contacts_add_success);
            AppUtils.showShortGreyToast(activity, message);
            activity.finish();
        } else {
            activity.progressDialog.dismiss();
            activity.finish();
        }
    }

    @Override
    public void onError(ApiError error) {
        // The dialog is dismissed before the error dialog appears, and the activity is not
        // finished, so the user can retry.
        activity.progressDialog.dismiss();
        String message = FeedUtils.extractMessage(error);
        activity.showErrorDialog(message);
    }
}
