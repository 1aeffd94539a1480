/*
 * Hosts the screen for building a new customer list from store customers and contacts handed over
 * in the launching Intent. onCreate unwraps both lists from the extras and calls onQuantityChanged
 * with request code 201, which places a ConsumerListEditFragment carrying them. The fragment
 * returns the selection through saveContactGroup, which sends an add-group request whose callback
 * receives the model, name maps and phone and email lists. returnNewContactGroup turns a group id
 * plus that selection into a StoreContactGroupModel, logs an analytics event and returns the model
 * as RESULT_OK before finishing.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomer;
import com.ixneto.contactgroups.AddStoreContactGroupModel;
import com.ixneto.contactgroups.StoreContactGroupElementModel;
import com.ixneto.contactgroups.StoreContactGroupModel;
import com.ixneto.database.StoreContact;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.ContactGroupAddCallback;
import app.callbacks.QuantityCallback;
import app.store.ui.ConsumerListEditFragment;
import app.util.AppUtils;
import app.util.AnalyticsErrorReporter;
import app.api.callbacks.JsonPayloadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;

public class StoreConsumerListsManagementActivity extends BaseActivity implements QuantityCallback, ConsumerListEditFragment.ContactGroupSaveListener {

    /**
     * Set to 201 in onCreate unless the launch targets screen 140, in which case it keeps its
     * default of 0.
     */
    public int listMode;
    public List<StoreCustomer> storeCustomers;
    public List<StoreContact> storeContacts;

    @Override
    public void onReturnFromBackground() {

    }

    @Override
    public void onSessionCleared() {

    }

    @Override
    public void onQuantityChanged(int requestCode, int numberOfSelectedItem) {

        if (requestCode == 201) {

            setupAppToolbar(0, getResources().getString(R.string.store_consumer_create_new_list_toolbar_title), R.layout.layout_top_bar_normal);
            Fragment fragment = new ConsumerListEditFragment();
            Bundle bundle = new Bundle();
            // Both lists go to the fragment through the same Parcels.wrap wrapping they arrived in.
            bundle.putParcelable("store_customer_list", Parcels.wrap(storeCustomers));
            bundle.putParcelable("store_contact_list", Parcels.wrap(storeContacts));
            fragment.setArguments(bundle);
            showFragment(fragment, false);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_store_consumer_lists_management);

        if (getIntent() != null) {

            // destinationScreenId is inherited; -1 and any id other than 140 both select mode 201.
            if (destinationScreenId != -1) {
                // 140: edit CRM list screen
                if (destinationScreenId == 140) {
                    // finish() does not leave onCreate, so the code below still runs; listMode is
                    // still 0 here, which skips the extras block.
                    finish();
                } else {
                    listMode = 201;
                }
            } else {
                listMode = 201;
            }
            // Without extras, storeCustomers and storeContacts stay null and no fragment is
            // placed.
            if (listMode == 201 && getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                // Parcels.unwrap expects values wrapped with Parcels.wrap under these two keys.
                storeCustomers = Parcels.unwrap(extras.getParcelable("store_customer_list"));
                storeContacts = Parcels.unwrap(extras.getParcelable("store_contact_list"));
                onQuantityChanged(201, 0);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void saveContactGroup(boolean isEditMode, AddStoreContactGroupModel addStoreContactGroupModel, HashMap<Long, String> mSelectedCustomerIdNames, HashMap<Long, String> mSelectedContactIdNames, List<String> phoneNumberList, List<String> emailList) {

        // The counts come from the id lists inside the model, not from the name maps. One id of
        // either kind is enough: 0 contacts and 2 customers sends the request, while 0 and 0 shows
        // the toast.
        int mNumberOfSelectedContacts = addStoreContactGroupModel.getContactIdList().size();
        int mNumberOfSelectedCustomer = addStoreContactGroupModel.getCustomerIdList().size();
        if (mNumberOfSelectedContacts > 0 || mNumberOfSelectedCustomer > 0) {
            // The token and store id come from AppUtils. The nested ContactGroupAddCallback holds
            // this activity, the request model, both name maps and the phone and email lists, so
            // the response handling has the whole selection.
            AppClient.getApiClient().addStoreContactGroup(AppUtils.getAuthToken(StoreConsumerListsManagementActivity.this), AppUtils.getStoreId(StoreConsumerListsManagementActivity.this), addStoreContactGroupModel)
                    .enqueue(new JsonPayloadCallback(new ContactGroupAddCallback(this, addStoreContactGroupModel, mSelectedCustomerIdNames, mSelectedContactIdNames, phoneNumberList, emailList)));
        } else {

            // Nothing is sent on an empty selection, and the activity stays open.
            showErrorToast("List must contain at least 1 customer or contact");

        }
    }

    /**
     * Static and given the activity explicitly, so it works without an instance reference.
     * contactGroupID becomes the new group's id, while name, description and store id are copied
     * from the request model.
     */
    public static void returnNewContactGroup(StoreConsumerListsManagementActivity activity, long contactGroupID, AddStoreContactGroupModel contactGroupModel, HashMap<Long, String> selectedCustomerIdNames, HashMap<Long, String> selectedContactIdNames, List<String> phoneNumberList, List<String> emailList) {

        // Return contactGroupModel and finish this activity
        StoreContactGroupModel storeContactGroupModel = new StoreContactGroupModel();
        storeContactGroupModel.setContactGroupName(contactGroupModel.getContactGroupName());
        storeContactGroupModel.setContactGroupDescription(contactGroupModel.getContactGroupDescription());
        storeContactGroupModel.setContactGroupId(contactGroupID);
        storeContactGroupModel.setStatus("visible");
        storeContactGroupModel.setStoreId(contactGroupModel.getStoreId());

        storeContactGroupModel.setContactGroupPhoneNumberList(phoneNumberList);
        storeContactGroupModel.setContactGroupEmailList(emailList);
        ArrayList<StoreContactGroupElementModel> storeContactGroupElementModels = new ArrayList<>();
        // Customer entries go first with contactId 0, then contact entries with customerId 0. Each
        // name comes from the matching map, and an id absent from it gets a null name because
        // HashMap.get returns null.
        for (Long storeCustomerTempId : contactGroupModel.getCustomerIdList()) {
            StoreContactGroupElementModel elementModel = new StoreContactGroupElementModel();
            elementModel.setContactId(0L);
            elementModel.setCustomerId(storeCustomerTempId);
            elementModel.setConsumerName(selectedCustomerIdNames.get(storeCustomerTempId));
            storeContactGroupElementModels.add(elementModel);
        }

        for (Long storeContactTempId : contactGroupModel.getContactIdList()) {
            StoreContactGroupElementModel elementModel = new StoreContactGroupElementModel();
            elementModel.setContactId(storeContactTempId);
            elementModel.setCustomerId(0L);
            elementModel.setConsumerName(selectedContactIdNames.get(storeContactTempId));
            storeContactGroupElementModels.add(elementModel);
        }
        storeContactGroupModel.setContactGroupElementList(storeContactGroupElementModels);

        // track list Creation analytics
        long groupId, customerAndContactCount;
        String groupName;

        groupId = storeContactGroupModel.getContactGroupId();
        groupName = storeContactGroupModel.getContactGroupName();
        // The size counts both kinds together: 2 customers and 1 contact give 3.
        customerAndContactCount = storeContactGroupModel.getContactGroupElementList().size();

        // A failure while sending the event is reported and does not stop the result from being
        // returned below.
        try {
            HashMap<String, Object> eventPropertiesMap = new HashMap<>();

            eventPropertiesMap.put("CUSTOMER_LIST_ID", groupId);
            eventPropertiesMap.put("CUSTOMER_LIST_NAME", groupName);
            eventPropertiesMap.put("CUSTOMER_LIST_SIZE", customerAndContactCount);

            String eventName = "SELLER_CREATED_CRM_LIST";

            activity.analytics.sendEvent(eventName, activity.analytics.buildEventProperties(eventPropertiesMap), true);

        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The model goes back under new_store_contact_group, wrapped with Parcels like the
        // incoming lists, and finish() delivers it to the activity that started this one for a
        // result.
        bundle.putParcelable("new_store_contact_group", Parcels.wrap(storeContactGroupModel));
        intent.putExtras(bundle);
        activity.setResult(RESULT_OK, intent);
        activity.finish();

    }

}
