/*
 * Builds the screen for naming a new contact group and choosing its members from store customers
 * and phone contacts passed in the fragment arguments. onCreateView unwraps both lists and turns
 * each entry into a StoreConsumerModel, marked true for customers and false for contacts. It hands
 * the combined list to StoreMembersAdapter, and two tappable views expand or collapse the member
 * panel. When save is pressed with a non-empty name, the selected models are split back into
 * customer and contact ids, and their phone numbers and emails are looked up in the original
 * lists. The result goes to the host through ContactGroupSaveListener, which the host context must
 * implement because onAttach casts to it.
 */
package app.store.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextInputLayout;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.StoreConsumerModel;
import com.ixneto.StoreCustomer;
import com.ixneto.contactgroups.AddStoreContactGroupModel;
import com.ixneto.database.StoreContact;

import app.core.bundle.UiUtils;
import app.ui.adapter.StoreMembersAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.parceler.Parcels;

/**
 * Relies on BaseListFragment for getHostActivity, storePrefs and the tracking fields pageName and
 * trackingParams that trackScreen fills in.
 */
public class ConsumerListEditFragment extends BaseListFragment {

    public CustomFontEditText nameEdit;
    public CustomTextView membersCountText;
    public ImageView expandIcon;
    public RelativeLayout membersLayout;
    public RecyclerView membersList;
    /**
     * The save handler reads selection state from this adapter's members list, so toggles made in
     * the list rows are what get saved.
     */
    public StoreMembersAdapter memberAdapter;
    public CustomTextInputLayout nameLayout;
    /**
     * Rebuilt in onCreateView with customers first and contacts after; the save handler replaces
     * it with the adapter's list before iterating.
     */
    public List<StoreConsumerModel> members = new ArrayList<>();

    /**
     * Assigned from the host context in onAttach and set back to null in onDetach; a save while it
     * is null is dropped.
     */
    public ContactGroupSaveListener listener;
    /**
     * Both lists are unwrapped from the arguments and kept so the save handler can find phone
     * numbers and emails by id for the selected members.
     */
    public List<StoreContact> contacts;
    public List<StoreCustomer> customers;

    public ConsumerListEditFragment() {
    }

    /**
     * Records a page view under a fixed page name, passing along the label left in
     * AnalyticsErrorReporter. It then sets action to this page and clears label, so later error
     * reports point at this screen. Exceptions are reported, not thrown.
     */
    @Override
    public void trackScreen() {
        try{
            trackingParams = new HashMap<>();

            pageName = "STORE_CREATE_CUSTOMER_LIST";
            storePrefs.trackPageView("STORE_CREATE_CUSTOMER_LIST", trackingParams,
                    AnalyticsErrorReporter.label);
            AnalyticsErrorReporter.action= pageName;
            AnalyticsErrorReporter.label=null;
        } catch (Exception e){
            AnalyticsErrorReporter.reportException(e);
        }
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ContactGroupSaveListener, so a
        // host without it fails at attach time, not at save.
        listener = (ContactGroupSaveListener)context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store_consumer_list_edit, parent, false);

        nameLayout = (CustomTextInputLayout) rootView.findViewById(R.id.store_consumer_list_name_layout);
        nameEdit = (CustomFontEditText) rootView.findViewById(R.id.store_consumer_list_name_text);

        final CustomFontButton saveButton = (CustomFontButton) rootView.findViewById(R.id.saveConsumerListButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click can arrive after the fragment has lost its host; nothing is validated or
                // saved then.
                if (getHostActivity() == null) return;

                // Clears an earlier error first so a corrected name no longer shows it.
                nameLayout.setError(null);
                boolean fieldsOk = true;
                // Only an empty name field fails validation; if nameEdit is null the check is
                // skipped and fieldsOk stays true.
                if (nameEdit != null && UiUtils.equalsIgnoreCaseFieldText(nameEdit, "")) {
                    fieldsOk = false;
                    nameLayout.setError("Field can't be left empty.");
                }

                if (fieldsOk) {
                    AppUtils.hideKeyboardFromActivity(getHostActivity());
                    if(getHostActivity() != null) {

                        String name = nameEdit.getText().toString();
                        long storeId = AppUtils.getStoreId(getHostActivity());
                        ArrayList<Long> selectedCustomers = new ArrayList<>();
                        ArrayList<Long> selectedContacts = new ArrayList<>();
                        HashMap<Long, String> customerNameMapping = new HashMap<>();
                        HashMap<Long, String> contactNameMapping = new HashMap<>();
                        // Switches to the adapter's list so the selection flags set by the user
                        // are the ones read below.
                        members = memberAdapter.members;
                        List<String> phoneNumbers = new ArrayList<>();
                        List<String> emails = new ArrayList<>();

                        // Each selected model goes to the customer or contact side by isCustomer,
                        // recording its id and its name in that side's id-to-name map; unselected
                        // models add nothing.
                        for(StoreConsumerModel model: members) {
                            if(model.isSelected()) {
                                if (model.isCustomer()) {
                                    selectedCustomers.add(model.getConsumerId());
                                    customerNameMapping.put(model.getConsumerId(), model.getConsumerName());
                                    if(customers != null) {
                                        for (StoreCustomer customer : customers) {
                                            // Every customer with a matching id adds exactly one
                                            // phone and one email, so for customers the two lists
                                            // grow in step.
                                            if (customer.getCustomerId() == model.getConsumerId()) {
                                                phoneNumbers.add(customer.getCustomerPhone());
                                                emails.add(customer.getCustomerEmail());
                                            }
                                        }
                                    }
                                } else {
                                    selectedContacts.add(model.getConsumerId());
                                    contactNameMapping.put(model.getConsumerId(), model.getConsumerName());
                                    if(contacts != null){
                                        for (StoreContact contact : contacts) {
                                            // A matching contact can add several phone numbers and
                                            // emails, and a null list adds none. For example, a
                                            // contact with two phones and a null email list adds
                                            // two entries to phoneNumbers and none to emails, so
                                            // the two lists need not line up entry by entry.
                                            if (contact.getServerContactId() == model.getConsumerId()) {
                                                if(contact.getContactPhoneNumberList() != null) {
                                                    phoneNumbers.addAll(contact.getContactPhoneNumberList());
                                                }
                                                if(contact.getContactEmailList() != null) {
                                                    emails.addAll(contact.getContactEmailList());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The model carries only the name, store id and the two id lists; the name
                        // maps and the gathered phones and emails are passed next to it in the
                        // listener call.
                        AddStoreContactGroupModel addStoreConsumerListModel = new AddStoreContactGroupModel(0L, name,
                                "", "visible", storeId, selectedCustomers, selectedContacts);

                        if (listener != null) {
                            // The first argument is always true from this screen.
                            listener.saveContactGroup(true, addStoreConsumerListModel,
                                    customerNameMapping, contactNameMapping, phoneNumbers, emails);
                        }
                    }
                }
            }
        });

        expandIcon = (ImageView) rootView.findViewById(R.id.store_consumer_list_members_action_icon);
        expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the panel opens, the icon hides itself. Closing from here leaves the icon
                // as it is, and the count text handler below also brings the icon back when it
                // closes the panel.
                if(membersLayout.getVisibility() == View.VISIBLE) {
                    membersLayout.setVisibility(View.GONE);
                } else {
                    expandIcon.setVisibility(View.GONE);
                    membersLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        membersCountText = (CustomTextView) rootView.findViewById(R.id.store_consumer_list_members_count_text);
        membersCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles both views together: open hides the icon, close shows it again.
                if(membersLayout.getVisibility() == View.VISIBLE) {
                    expandIcon.setVisibility(View.VISIBLE);
                    membersLayout.setVisibility(View.GONE);
                } else {
                    expandIcon.setVisibility(View.GONE);
                    membersLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        membersList = (RecyclerView) rootView.findViewById(R.id.store_consumer_list_members_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL,
                false);
        membersList.setLayoutManager(layoutManager);

        // Found after the click handlers are set; those handlers only read it when tapped, by
        // which time it is assigned.
        membersLayout = (RelativeLayout) rootView.findViewById(R.id.store_consumer_list_members_list_layout);
        // Member building runs only with a host and arguments. Either list may come back null, and
        // then that side contributes no members.
        if (getHostActivity() != null && getArguments() != null) {
            Bundle arguments = getArguments();
            customers = (List) Parcels.unwrap(arguments.getParcelable("store_customer_list"));
            contacts = (List) Parcels.unwrap(arguments.getParcelable("store_contact_list"));
            // Starts a fresh list so a recreated view does not keep members from an earlier pass.
            members = new ArrayList<>();

            if(customers != null) {
                for(StoreCustomer customer: customers) {
                    long customerId = customer.getCustomerId();
                    String customerName = customer.getCustomerName();
                    members.add(new StoreConsumerModel(customerId, customerName, true));
                }
            }
            if(contacts != null) {
                for(StoreContact contact: contacts) {
                    // Contacts are keyed by their server id, the same id the save handler matches
                    // on when collecting their phone numbers and emails.
                    long customerId = contact.getServerContactId();
                    String customerName = contact.getContactName();

                    members.add(new StoreConsumerModel(customerId, customerName, false));
                }
            }
            if(getHostActivity() != null) {

                // Only exactly one member gets the singular label; for example, 0 members shows "0
                // Members" and 3 shows "3 Members".
                if(members.size() == 1) {
                    membersCountText.setText("1 Member");
                } else {
                    membersCountText.setText(members.size() + " Members");
                }
                // The expand icon starts hidden once the member list is filled.
                expandIcon.setVisibility(View.GONE);
                memberAdapter = new StoreMembersAdapter(getHostActivity(), members);
                membersList.setAdapter(memberAdapter);
            }
        }

        trackScreen();

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a later save from calling into a detached host.
        listener = null;
    }

    /**
     * The host receives the group model, id-to-name maps for customers and contacts, and the phone
     * numbers and emails gathered for the selected members.
     */
    public interface ContactGroupSaveListener {
        void saveContactGroup(boolean isVisible, AddStoreContactGroupModel consumerListModel,
                              HashMap<Long, String> customerNameMapping, HashMap<Long, String> contactNameMapping,
                              List<String> phoneNumbers, List<String> emails);
    }
}
