/*
 * Sends the contacts selected in ImportStoreContactsActivity to the server when clicked, after
 * toggling a progress dialog. When the activity is crmRelated, each selected contact becomes a
 * PhoneBookContactModel, and the list is uploaded with addPhoneBookContacts;
 * ImportContactsCallback handles the reply. Otherwise, selected contacts that have a first phone
 * number are sent as invitations through sendInviteToContacts, with ContactInviteCallback wrapped
 * in SuccessResponseCallbackThirteen. Both paths read the store id and rely on each contact's
 * isSelected flag.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ImportStoreContactsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.FriendsInfo;
import com.ixneto.ReferredFriendsModel;
import com.ixneto.contacts.PhoneBookContactModel;
import com.ixneto.contacts.PhoneBookContactsListModel;
import com.ixneto.info.PhoneContactModel;

import app.api.callbacks.SuccessResponseCallbackThirteen;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportContactsClickListener implements View.OnClickListener {

    public final ImportStoreContactsActivity activity;

    public ImportContactsClickListener(ImportStoreContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImportStoreContactsActivity.toggleProgressDialog(activity, 0);
        if (activity.crmRelated) {
            List<PhoneContactModel> selectedContacts = new ArrayList<>();
            // A null or empty contact list gives an empty selection, and the upload is still sent
            // with an empty list.
            if (activity.contacts != null && activity.contacts.size() > 0) {
                for (PhoneContactModel contact : activity.contacts) {
                    if (contact.isSelected()) {
                        selectedContacts.add(contact);
                    }
                }
            }
            long storeId = AppUtils.getStoreId(activity);

            // The cast holds because selectedContacts is created as an ArrayList just above.
            ArrayList<PhoneContactModel> phoneContacts = (ArrayList<PhoneContactModel>) selectedContacts;
            ArrayList<PhoneBookContactModel> phoneBookContactModels = new ArrayList<>();
            for (int i = 0; i < phoneContacts.size(); i++) {
                PhoneBookContactModel phoneBookContactModel = new PhoneBookContactModel();
                phoneBookContactModel.setContactName(phoneContacts.get(i).getContactName());
                // Each new entry gets contact id 0 and status "visible"; no id from the phone book
                // is carried over.
                phoneBookContactModel.setContactId(0L);
                phoneBookContactModel.setStatus("visible");

                // Each map key becomes a number and its value the matching type. Both are added in
                // the same loop, so the two lists stay index-aligned. For example, {A: "Home", B:
                // "Work"} gives [A, B] and ["Home", "Work"], in the HashMap's unspecified
                // iteration order.
                HashMap<String, String> phoneMap = phoneContacts.get(i).getContactPhoneNumberToCategoryHashMap();
                ArrayList<String> phoneNumberList = new ArrayList<>();
                ArrayList<String> phoneNumberTypeList = new ArrayList<>();
                // A null map leaves both lists empty rather than null.
                if (phoneMap != null) {
                    for (Map.Entry<String, String> stringStringEntry : phoneMap.entrySet()) {
                        phoneNumberList.add(stringStringEntry.getKey());
                        phoneNumberTypeList.add(stringStringEntry.getValue());
                    }
                }
                phoneBookContactModel.setContactPhoneNumberList(phoneNumberList);
                phoneBookContactModel.setContactPhoneNumberTypeList(phoneNumberTypeList);


                // Email addresses are flattened the same way: keys become addresses and values
                // become their index-aligned types.
                HashMap<String, String> emailMap = phoneContacts.get(i).getContactEmailIdToCategoryHashMap();
                ArrayList<String> emailList = new ArrayList<>();
                ArrayList<String> emailTypeList = new ArrayList<>();
                if (emailMap != null) {
                    for (Map.Entry<String, String> stringStringEntry : emailMap.entrySet()) {
                        emailList.add(stringStringEntry.getKey());
                        emailTypeList.add(stringStringEntry.getValue());
                    }
                }
                phoneBookContactModel.setContactEmailList(emailList);
                phoneBookContactModel.setContactEmailTypeList(emailTypeList);

                phoneBookContactModels.add(phoneBookContactModel);
            }

            PhoneBookContactsListModel phoneBookContactsListModel = new PhoneBookContactsListModel();
            phoneBookContactsListModel.setPhoneBookContactModelList(phoneBookContactModels);

            String authToken = AppUtils.getAuthToken(activity);
            // The callback receives both the request model and the original selected contacts.
            ImportContactsCallback callback = new ImportContactsCallback(activity, phoneBookContactsListModel, selectedContacts);
            AppClient.addPhoneBookContacts(authToken, storeId, phoneBookContactsListModel, callback);
        } else {
            // Prepare request for inviting contact
            ReferredFriendsModel referredFriendsModel = new ReferredFriendsModel();

            ArrayList<FriendsInfo> selectedFriendsList = new ArrayList<>();
            if (activity.contacts != null && activity.contacts.size() > 0) {
                for (PhoneContactModel contact : activity.contacts) {
                    // A selected contact is skipped when its first phone number is null, since
                    // FriendsInfo is built from that number.
                    if (contact.isSelected() && contact.getFirstPhoneNumber() != null) {
                        //Add contact to selected list of friends
                        selectedFriendsList.add(new FriendsInfo(contact.getFirstPhoneNumber(), contact.getContactName()));
                    }
                }
            }
            // An empty list is still sent when no contact qualifies.
            referredFriendsModel.setListElements(selectedFriendsList);

            long storeId = AppUtils.getStoreId(activity);
            ContactInviteCallback apiCallback = new ContactInviteCallback(activity);
            AppClient.getApiClient().sendInviteToContacts(storeId, referredFriendsModel).enqueue(new SuccessResponseCallbackThirteen(apiCallback));
        }
    }
}
