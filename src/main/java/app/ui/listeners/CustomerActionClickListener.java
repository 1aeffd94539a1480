/*
 * Acts on the floating action button of the customer management screen, choosing what to do from
 * the activity's multiSelectMode code. Codes 121 and 131 pass the selected customers and contacts
 * to another screen, one as a new list and one added to the chosen contact group. Code 141 asks
 * for confirmation before deleting. Codes 151 and 111 gather email addresses or phone numbers from
 * selected customers, contacts and groups and hand them to the activity to send. Except for the
 * 141 path, every handled code ends by clearing selection in each fragment that exists, setting
 * multiSelectMode back to 0 and hiding the multi-select button and label.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;
import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.o1.shop.ui.activity.StoreConsumerListsManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.StoreCustomer;
import com.ixneto.contactgroups.StoreContactGroupElementModel;
import com.ixneto.contactgroups.StoreContactGroupModel;
import com.ixneto.database.StoreContact;

import app.core.bundle.UiUtils;
import app.ui.adapter.ContactGroupAdapter;
import app.store.ui.StoreConsumerListsFragment;
import app.store.ui.StoreContactsFragment;

import java.util.ArrayList;
import java.util.List;
import org.parceler.Parcels;

public class CustomerActionClickListener implements View.OnClickListener
{
    public final CustomerManagementActivity activity;

    @Override
    public void onClick(View v)
    {
        // A mode of 0 means no multi-select action is active, so the click does nothing.
        if (activity.multiSelectMode != 0)
        {
            int multiSelectSaveActionMode = activity.multiSelectMode;
            // 151 (email) and 111 (SMS) share the collection path in the else branch. 121, 131 and
            // 141 are handled here, and any other nonzero code falls through without effect.
            if (multiSelectSaveActionMode != 151 && multiSelectSaveActionMode != 111)
            {
                if (multiSelectSaveActionMode == 121)
                {
                    // The contacts fragment may be absent, in which case a null contact list is
                    // wrapped and sent. The customers fragment is always dereferenced here.
                    List<StoreCustomer> customerList = activity.customersFragment.selectedCustomers;
                    StoreContactsFragment contactsFragment = activity.contactsFragment;
                    List<StoreContact> contactList = contactsFragment != null ? contactsFragment.selectedContacts : null;
                    Intent intent = new Intent(activity, StoreConsumerListsManagementActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("store_customer_list", Parcels.wrap(customerList));
                    bundle.putParcelable("store_contact_list", Parcels.wrap(contactList));
                    // The mandatory extra is set alongside the two lists and passed to
                    // StoreConsumerListsManagementActivity with them.
                    bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                    intent.putExtras(bundle);
                    // The outcome arrives in the activity's onActivityResult under request code
                    // 508. Selection is cleared right after launching, without waiting for that
                    // result.
                    activity.startActivityForResult(intent, 508);
                    activity.customersFragment.exitSelectionMode();
                    if (activity.contactsFragment != null)
                    {
                        activity.contactsFragment.exitMultiSelect();
                    }
                    if (activity.contactGroupsFragment != null)
                    {
                        activity.contactGroupsFragment.closeSelectionMode();
                    }
                    // Resetting the mode to 0 makes later clicks on this listener no-ops until a
                    // new mode is set.
                    activity.multiSelectMode = 0;
                    activity.multiSelectActionButton.setVisibility(View.GONE);
                    activity.multiSelectLabelLayout.setVisibility(View.GONE);
                }
                else if (multiSelectSaveActionMode == 131)
                {
                    // New members are appended to the group's existing element list, and that list
                    // is written back to the group before the group is opened.
                    List<StoreContactGroupElementModel> prePopulatedContacts = activity.selectedContactGroup.getContactGroupElementList();
                    // add only those selected customers that are not yet in the group
                    for (StoreCustomer consumer : activity.customersFragment.selectedCustomers)
                    {
                        // The flag starts true and is cleared when any existing element has the
                        // same customer id, so true means the customer is not yet in the group.
                        boolean contactAlreadySelected = true;
                        for (int j = 0; j < prePopulatedContacts.size(); j++)
                        {
                            if (consumer.getCustomerId() == prePopulatedContacts.get(j).getCustomerId())
                            {
                                contactAlreadySelected = false;
                            }
                        }
                        if (contactAlreadySelected)
                        {
                            // A customer element carries 0L as its contact id. For example,
                            // customer 42 named "Asha" is added as (0, 42, "Asha").
                            prePopulatedContacts.add(new StoreContactGroupElementModel(
                                    0L, consumer.getCustomerId(), consumer.getCustomerName()));
                        }
                    }
                    if (activity.contactsFragment != null)
                    {
                        // add only those selected contacts that are not yet in the group
                        for (StoreContact contact : activity.contactsFragment.selectedContacts)
                        {
                            boolean contactAlreadySelected = true;
                            for (int j = 0; j < prePopulatedContacts.size(); j++)
                            {
                                // Contacts are matched by their server contact id against each
                                // element's contact id, not against customer ids.
                                if (contact.getServerContactId() == prePopulatedContacts.get(j).getContactId())
                                {
                                    contactAlreadySelected = false;
                                }
                            }
                            if (contactAlreadySelected)
                            {
                                // A contact element carries 0L as its customer id, which mirrors
                                // the customer case above.
                                prePopulatedContacts.add(new StoreContactGroupElementModel(
                                        contact.getServerContactId(), 0L, contact.getContactName()));
                            }
                        }
                    }
                    activity.selectedContactGroup.setContactGroupElementList(prePopulatedContacts);
                    // The updated group is opened with StoreCRMListManagementActivity, and its
                    // result comes back under request code 509.
                    activity.startActivityForResult(StoreCRMListManagementActivity.createIntent(activity,
                            activity.selectedContactGroup, true), 509);
                    activity.customersFragment.exitSelectionMode();
                    if (activity.contactsFragment != null)
                    {
                        activity.contactsFragment.exitMultiSelect();
                    }
                    if (activity.contactGroupsFragment != null)
                    {
                        activity.contactGroupsFragment.closeSelectionMode();
                    }
                    activity.multiSelectMode = 0;
                    activity.multiSelectActionButton.setVisibility(View.GONE);
                    activity.multiSelectLabelLayout.setVisibility(View.GONE);
                }
                else if (multiSelectSaveActionMode == 141)
                {
                    // Delete only shows a confirmation dialog here. Selection and mode are left as
                    // they are, and the follow-up work is done by DeleteClickListener or
                    // CustomerManagementDismissListener.
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_layout);
                    dialog.setCanceledOnTouchOutside(false);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    // The dialog's window attributes are copied into layoutParams first, so only
                    // width, height and gravity are overridden before the stub holding the content
                    // is found.
                    UiUtils.copyWindowAttributes(dialog, layoutParams);
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.CENTER;
                    ViewStub customContent = (ViewStub) UiUtils.applyAttributesAndFind(dialog, layoutParams, R.id.popup_content_container);
                    CustomTextView genericDialogDescription = (CustomTextView) UiUtils.inflateStubAndFind(customContent, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                    genericDialogDescription.setText("Deleted contacts cannot be retrieved and will not get any new updates");

                    CustomTextView dialogTitle = (CustomTextView) dialog.findViewById(R.id.popup_title);
                    dialogTitle.setText("Sure you want to delete?");
                    CustomTextView leftActionTextView = (CustomTextView) dialog.findViewById(R.id.left_action_button);
                    leftActionTextView.setText(activity.getString(R.string.cancel));
                    leftActionTextView.setOnClickListener(new CustomerManagementDismissListener(activity, dialog));

                    CustomTextView rightActionTextView = (CustomTextView) dialog.findViewById(R.id.right_action_button);
                    rightActionTextView.setText(activity.getString(R.string.delete));
                    rightActionTextView.setOnClickListener(new DeleteClickListener(activity, dialog));
                    // A dialog shown on a finishing activity can fail with a bad window token, so
                    // it is shown only while the activity is still alive.
                    if (!activity.isFinishing())
                    {
                        dialog.show();
                    }
                }
            }
            else
            {
                // Both send paths read the same three sources. Contacts and groups become null
                // when their fragment, or for groups the fragment's adapter, does not exist, and
                // those sources are then skipped.
                List<StoreCustomer> selectedConsumers = activity.customersFragment.selectedCustomers;
                StoreContactsFragment contactsFragment = activity.contactsFragment;
                List<StoreContact> selectedContactList;
                if (contactsFragment != null)
                {
                    selectedContactList = contactsFragment.selectedContacts;
                }
                else
                {
                    selectedContactList = null;
                }
                StoreConsumerListsFragment listsFragment = activity.contactGroupsFragment;
                ContactGroupAdapter groupAdapter;
                List<StoreContactGroupModel> selectedGroups;
                // The adapter is assigned inside the condition so that its null check and its use
                // happen in one step.
                if (listsFragment != null && (groupAdapter = listsFragment.contactAdapter) != null)
                {
                    selectedGroups = groupAdapter.getSelectedGroups();
                }
                else
                {
                    selectedGroups = null;
                }
                if (multiSelectSaveActionMode == 151)
                {
                    // Each customer adds at most one address and only when it is non-empty.
                    // Contacts and groups add their whole lists unfiltered, so duplicates can
                    // appear. For example, a customer with a@x plus a contact with [a@x, b@y]
                    // gives [a@x, a@x, b@y].
                    ArrayList<String> emailsList = new ArrayList<>();
                    for (StoreCustomer consumer : selectedConsumers)
                    {
                        if (consumer != null)
                        {
                            String email = consumer.getCustomerEmail() != null ? consumer.getCustomerEmail() : "";
                            if (!email.isEmpty())
                            {
                                emailsList.add(email);
                            }
                        }
                    }
                    if (selectedContactList != null)
                    {
                        for (StoreContact contact : selectedContactList)
                        {
                            if (contact != null)
                            {
                                // Null contacts and null email lists are skipped. The conditional
                                // yields the getter's own value either way.
                                List<String> contactEmails = contact.getContactEmailList() != null ? contact.getContactEmailList() : null;
                                if (contactEmails != null)
                                {
                                    emailsList.addAll(contactEmails);
                                }
                            }
                        }
                    }
                    if (selectedGroups != null)
                    {
                        for (StoreContactGroupModel group : selectedGroups)
                        {
                            if (group != null)
                            {
                                List<String> groupEmails = group.getContactGroupEmailList() != null ? group.getContactGroupEmailList() : null;
                                if (groupEmails != null)
                                {
                                    emailsList.addAll(groupEmails);
                                }
                            }
                        }
                    }
                    // When nothing was collected, the user gets a toast and no email intent is
                    // started.
                    if (!emailsList.isEmpty())
                    {
                        activity.sendEmailToContacts(emailsList);
                    }
                    else
                    {
                        activity.showErrorToast("No email ids found");
                    }
                }
                else if (multiSelectSaveActionMode == 111)
                {
                    // Phone numbers are gathered by the same rules as emails: at most one
                    // non-empty number per customer, and every entry from contact and group lists.
                    ArrayList<String> phoneNumbersList = new ArrayList<>();
                    for (StoreCustomer consumer : selectedConsumers)
                    {
                        if (consumer != null)
                        {
                            String phoneNumber = consumer.getCustomerPhone() != null ? consumer.getCustomerPhone() : "";
                            if (!phoneNumber.isEmpty())
                            {
                                phoneNumbersList.add(phoneNumber);
                            }
                        }
                    }
                    if (selectedContactList != null)
                    {
                        for (StoreContact contact : selectedContactList)
                        {
                            if (contact != null)
                            {
                                List<String> contactPhoneNumbers = contact.getContactPhoneNumberList() != null ?
                                        contact.getContactPhoneNumberList() : null;
                                if (contactPhoneNumbers != null)
                                {
                                    phoneNumbersList.addAll(contactPhoneNumbers);
                                }
                            }
                        }
                    }
                    if (selectedGroups != null)
                    {
                        for (StoreContactGroupModel group : selectedGroups)
                        {
                            if (group != null)
                            {
                                List<String> groupPhoneNumbers = group.getContactGroupPhoneNumberList() != null ?
                                        group.getContactGroupPhoneNumberList() : null;
                                if (groupPhoneNumbers != null)
                                {
                                    phoneNumbersList.addAll(groupPhoneNumbers);
                                }
                            }
                        }
                    }
                    // An empty result shows "No phone numbers found" instead of calling
                    // sendSmsToContacts.
                    if (!phoneNumbersList.isEmpty())
                    {
                        activity.sendSmsToContacts(phoneNumbersList);
                    }
                    else
                    {
                        activity.showErrorToast("No phone numbers found");
                    }
                }
                // This reset runs for both 151 and 111, whether or not anything was sent. Unlike
                // the other branches, it also restores the share and menu icons.
                activity.customersFragment.exitSelectionMode();
                if (activity.contactsFragment != null)
                {
                    activity.contactsFragment.exitMultiSelect();
                }
                StoreConsumerListsFragment selectionFragment = activity.contactGroupsFragment;
                if (selectionFragment != null)
                {
                    // Group selection is cleared through the adapter, and the fragment's flag and
                    // bottom bar are reset only when that adapter exists.
                    ContactGroupAdapter selectionAdapter = selectionFragment.contactAdapter;
                    if (selectionAdapter != null)
                    {
                        selectionAdapter.setSelectionMode(false);
                        selectionFragment.selectionClosed = false;
                        selectionFragment.bottomLayout.setVisibility(View.GONE);
                    }
                }
                activity.multiSelectMode = 0;
                activity.multiSelectActionButton.setVisibility(View.GONE);
                activity.multiSelectLabelLayout.setVisibility(View.GONE);
                activity.shareIcon.setVisibility(View.VISIBLE);
                activity.menuIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public CustomerActionClickListener(CustomerManagementActivity activity)
    {
        this.activity = activity;
    }
}
