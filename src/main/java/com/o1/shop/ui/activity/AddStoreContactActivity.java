/*
 * Lets a store owner create a new contact or edit an existing one, using a name field plus a list
 * of phone and email rows held by a ContactEditAdapter. createIntent picks the mode: when given a
 * contact it wraps it as an extra, and onCreate unwraps it and passes it to populateForm, which
 * sets isAddMode, the toolbar title and the adapter rows. On save, the click listener validates
 * the rows and gathers them into one PhoneContactModel. buildPhoneBookContactsListModel converts
 * that model, and the listener then sends either an add request or an edit request for the
 * contact's server id. populateForm must run before any save, because the listener reads
 * contactsAdapter and isAddMode.
 */
package com.o1.shop.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontEditText;
import com.melvevia.client.AppClient;
import com.ixneto.contacts.PhoneBookContactModel;
import com.ixneto.contacts.PhoneBookContactsListModel;
import com.ixneto.contacts.StoreContactDataItem;
import com.ixneto.database.StoreContact;
import com.ixneto.info.PhoneContactModel;

import app.api.callbacks.SuccessNotifyCallbackF;
import app.core.bundle.UiUtils;
import app.ui.adapter.ContactEditAdapter;
import app.ui.listeners.AddStoreContactCallback;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.StoreContactsSaveCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddStoreContactActivity extends BaseActivity {

	/**
	 * Contact id for anything new: the id put on a contact being added, and the server id that
	 * toStoreContactList gives every contact it builds.
	 */
	public static final int DEFAULT_VALUE = 0;

	public LinearLayoutManager layoutManager;
	public ContactEditAdapter contactsAdapter;
	public CustomFontEditText contactNameText;
	/**
	 * Contact being edited, unwrapped from the intent in onCreate; it stays null in add mode, and
	 * createPhoneContactModelList reads its server id only when isAddMode is false.
	 */
	public StoreContact existingContact;
	public RecyclerView contactsRecyclerView;
	public CustomFontButton saveButton;
	public Dialog progressDialog;
	/**
	 * Set by populateForm: true when the form was opened empty, false when it was filled from a
	 * contact; the save button uses it to choose between the add and the edit request.
	 */
	public boolean isAddMode = false;

	/**
	 * A null contact gives an intent with no extras, which onCreate opens as an empty add form;
	 * otherwise the contact is wrapped with Parceler under the key that onCreate reads back.
	 */
	public static Intent createIntent(Context context, StoreContact existingContact){
		Intent intent = new Intent(context, AddStoreContactActivity.class);
		if(existingContact != null){
			Bundle extras = new Bundle();
			extras.putParcelable("existing_store_contact", Parcels.wrap(existingContact));
			extras.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
			intent.putExtras(extras);
		}
		return intent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shouldRestartOnReturn = true;
		
		setContentView(R.layout.activity_add_store_contact);

		progressDialog = AppUtils.createProgressDialog(this);

		contactNameText = (CustomFontEditText) findViewById(R.id.customer_contact_name_text);
		contactsRecyclerView = (RecyclerView) findViewById(R.id.customer_contact_data_items_recyclerview);

		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		contactsRecyclerView.setLayoutManager(layoutManager);
		
		saveButton = (CustomFontButton) findViewById(R.id.saveCustomerContactButton);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is sent unless validFields passes; on failure it has already shown its
				// own error toast.
				if(validFields()){
					// Add mode sends contact id 0 through buildPhoneBookContactsListModel with the
					// flag true, and AddStoreContactCallback receives both the request model and
					// the local list it came from.
					if(isAddMode){
						AppUtils.hideKeyboardFromActivity(AddStoreContactActivity.this);
						// The progress dialog is shown before the asynchronous request and is not
						// hidden anywhere in this class; the callbacks receive this activity
						// instead.
						progressDialog.show();
						final long storeId = AppUtils.getStoreId(AddStoreContactActivity.this);
						List<PhoneContactModel> phoneContactModelList = createPhoneContactModelList();
						final PhoneBookContactsListModel phoneBookContactsListModel = buildPhoneBookContactsListModel(phoneContactModelList, true);
						final String authToken = AppUtils.getAuthToken(AddStoreContactActivity.this);
						AddStoreContactCallback addStoreContactCallback = new AddStoreContactCallback(AddStoreContactActivity.this, phoneBookContactsListModel, phoneContactModelList);
						AppClient.addPhoneBookContacts(authToken, storeId, phoneBookContactsListModel, addStoreContactCallback);
					} else {
						AppUtils.hideKeyboardFromActivity(AddStoreContactActivity.this);
						progressDialog.show();
						final long storeId = AppUtils.getStoreId(AddStoreContactActivity.this);
						List<PhoneContactModel> phoneContactModelList = createPhoneContactModelList();
						final PhoneBookContactsListModel phoneBookContactsListModel = buildPhoneBookContactsListModel(phoneContactModelList, false);
						// createPhoneContactModelList always returns exactly one model, so index 0
						// is the contact being edited; with the flag false its contactId is the
						// server id copied from existingContact.
						final PhoneBookContactModel phoneBookContactModel = (PhoneBookContactModel) phoneBookContactsListModel.getPhoneBookContactModelList().get(0);
						final long contactId = phoneBookContactModel.getContactId();
						final String authToken = AppUtils.getAuthToken(AddStoreContactActivity.this);
						StoreContactsSaveCallback storeContactsSaveCallback = new StoreContactsSaveCallback(AddStoreContactActivity.this, phoneContactModelList, storeId, contactId);
						// The edit request is enqueued on the API client call, and its result
						// reaches StoreContactsSaveCallback through SuccessNotifyCallbackF.
						AppClient.getApiClient().editPhoneBookContact(authToken, storeId, contactId, phoneBookContactModel).enqueue(new SuccessNotifyCallbackF(storeContactsSaveCallback));
					}
				}
			}

			// Returns true only when the name is non-empty, an adapter exists, every type 51 row
			// is a 10-character string matching Patterns.PHONE, and every non-empty type 50 row
			// matches Patterns.EMAIL_ADDRESS. It stops at the first bad row and shows one toast. A
			// null adapter returns false without any message.
			private boolean validFields() {
				boolean validFields = false;
				if(contactNameText != null){
					// An empty name moves focus back to the field and opens the keyboard so the
					// user can type at once.
					if(UiUtils.equalsIgnoreCaseFieldText(contactNameText, "")){
						showErrorToast("Field can't be left empty.");
						contactNameText.requestFocus();
						AppUtils.showKeyboard(AddStoreContactActivity.this, contactNameText);
					} else {
						ContactEditAdapter adapter = contactsAdapter;
						if(adapter != null){
							validFields = true;
							for(StoreContactDataItem item : adapter.contacts){
								if(item.getContactDataItemType() == 51){
									String contactNumberDataItem = item.getContactDataItemField();
									final boolean validContactNumber;
									// The length is checked before the pattern: "0123456789"
									// passes, while "+910123456789" has 13 characters and fails
									// without being matched; an empty phone row also fails because
									// its length is 0.
									if(contactNumberDataItem.length() == 10){
										if (Patterns.PHONE.matcher(contactNumberDataItem).matches()) {
											validContactNumber = true;
										} else {
											validContactNumber = false;
										}
									} else {
										validContactNumber = false;
									}
									if(!validContactNumber){
										validFields = false;
										showErrorToast("Please enter a valid phone number");
										break;
									}
								} else if(item.getContactDataItemType() == 50){
									String contactEmailDataItem = item.getContactDataItemField();
									final boolean validContactEmail;
									// An empty email row counts as valid, so the email row can be
									// left blank, while a blank phone row cannot.
									if(!contactEmailDataItem.equalsIgnoreCase("")){
										if (!contactEmailDataItem.equalsIgnoreCase("") && Patterns.EMAIL_ADDRESS.matcher(contactEmailDataItem).matches()) {
											validContactEmail = true;
										} else {
											validContactEmail = false;
										}
									} else {
										validContactEmail = true;
									}
									if(!validContactEmail){
										validFields = false;
										showErrorToast("Please enter a valid email id");
										break;
									}
								}
							}
						}
					}
				}
				return validFields;
			}

			// Gathers the form into one PhoneContactModel, using numbers and emails as map keys
			// and each row's category as the value. In add mode the category is null; when editing
			// it is the row's field type. Because keys are unique, two rows with the same number
			// collapse into one entry, and the later row's category wins. Empty email rows are
			// dropped, while empty phone rows never get here because validation rejects them.
			private List<PhoneContactModel> createPhoneContactModelList() {
				List<PhoneContactModel> phoneContactModelList = new ArrayList<PhoneContactModel>();
				PhoneContactModel phoneContactModel = new PhoneContactModel();
				phoneContactModel.setContactName(contactNameText.getText().toString());
				// existingContact is non-null whenever isAddMode is false, because populateForm
				// sets edit mode only for a non-null contact.
				phoneContactModel.setContactId(isAddMode ? DEFAULT_VALUE : existingContact.getServerContactId());

				// New contacts are sent without categories
				HashMap<String, String> phoneNumbersHashMap = new HashMap<String, String>();
				HashMap<String, String> emailIdsHashMap = new HashMap<String, String>();
				List<StoreContactDataItem> contactDataItemList = contactsAdapter.contacts;
				for(StoreContactDataItem item : contactDataItemList){
					if(item.getContactDataItemType() == 51){
						String phoneNumber = item.getContactDataItemField();
						phoneNumbersHashMap.put(phoneNumber, isAddMode ? null : item.getContactDataItemFieldType());
					} else if(item.getContactDataItemType() == 50){
						String emailId = item.getContactDataItemField();
						if(!emailId.equalsIgnoreCase("")){
							emailIdsHashMap.put(emailId, isAddMode ? null : item.getContactDataItemFieldType());
						}
					}
				}
				phoneContactModel.setContactPhoneNumberToCategoryHashMap(phoneNumbersHashMap);
				phoneContactModel.setContactEmailIdToCategoryHashMap(emailIdsHashMap);
				phoneContactModelList.add(phoneContactModel);
				return phoneContactModelList;
			}
		});

		// A destinationScreenId other than -1 always opens an empty add form, even when the intent carries an
		// existing contact.
		if(destinationScreenId != -1){
			populateForm(null);
		} else {
			if(getIntent().getExtras() != null){
				// The extra key matches the one createIntent writes, so the contact unwrapped here
				// is the one the caller passed.
				existingContact = (StoreContact) Parcels.unwrap(getIntent().getExtras().getParcelable("existing_store_contact"));
				populateForm(existingContact);
			} else {
				populateForm(null);
			}
		}
	}

	/**
	 * Converts each PhoneContactModel into a request model carrying the store id from AppUtils,
	 * the status "visible" and the maps split into value and category lists. With addContactsFlag
	 * true every contact id becomes 0. A null input list yields a wrapper holding an empty list.
	 */
	public final PhoneBookContactsListModel buildPhoneBookContactsListModel(List<PhoneContactModel> phoneContactModelList, boolean addContactsFlag) {
		List<PhoneBookContactModel> phoneBookContactModelList = new ArrayList<PhoneBookContactModel>();

		if (phoneContactModelList != null) {
			for (int i = 0; i < phoneContactModelList.size(); i++) {
				PhoneBookContactModel phoneBookContactModel = new PhoneBookContactModel();
				phoneBookContactModel.setStoreId(AppUtils.getStoreId(AddStoreContactActivity.this));
				phoneBookContactModel.setContactName(phoneContactModelList.get(i).getContactName());
				phoneBookContactModel.setContactId(addContactsFlag ? 0 : phoneContactModelList.get(i).getContactId());
				phoneBookContactModel.setStatus("visible");

				HashMap<String, String> phoneNoHashMap = phoneContactModelList.get(i).getContactPhoneNumberToCategoryHashMap();
				List<String> phoneNoList = new ArrayList<String>();
				List<String> phoneNoCategoryList = new ArrayList<String>();
				if (phoneNoHashMap != null) {
					// HashMap iteration order is not defined, but each key and its category are
					// added in the same pass, so index i of the number list and index i of the
					// category list always belong together.
					for (Map.Entry<String, String> phoneNoHashMapEntry : phoneNoHashMap.entrySet()) {
						phoneNoList.add(phoneNoHashMapEntry.getKey());
						phoneNoCategoryList.add(phoneNoHashMapEntry.getValue());
					}
				}
				phoneBookContactModel.setContactPhoneNumberList(phoneNoList);
				phoneBookContactModel.setContactPhoneNumberTypeList(phoneNoCategoryList);

				HashMap<String, String> emailIdHashMap = phoneContactModelList.get(i).getContactEmailIdToCategoryHashMap();
				List<String> emailIdList = new ArrayList<String>();
				List<String> emailIdCategoryList = new ArrayList<String>();
				if (emailIdHashMap != null) {
					for (Map.Entry<String, String> emailIdHashMapEntry : emailIdHashMap.entrySet()) {
						emailIdList.add(emailIdHashMapEntry.getKey());
						emailIdCategoryList.add(emailIdHashMapEntry.getValue());
					}
				}
				phoneBookContactModel.setContactEmailList(emailIdList);
				phoneBookContactModel.setContactEmailTypeList(emailIdCategoryList);
				phoneBookContactModelList.add(phoneBookContactModel);
			}
		}
		PhoneBookContactsListModel phoneBookContactsListModel = new PhoneBookContactsListModel();
		phoneBookContactsListModel.setPhoneBookContactModelList(phoneBookContactModelList);
		return phoneBookContactsListModel;
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	
	/**
	 * A non-null contact gives edit mode, with one type 51 row per stored phone and one type 50
	 * row per email, and the adapter's last argument set to false. A null contact gives add mode,
	 * with one blank phone row, one blank email row and true. Either way the method ends by
	 * reporting the screen to analytics.
	 */
	public final void populateForm(StoreContact existingContact){
		if(existingContact != null){
			isAddMode = false;
			setupAppToolbar(0, getResources().getString(R.string.edit_contact_menu_option_title), R.layout.layout_top_bar_normal);
			contactNameText.setText(existingContact.getContactName());
			ArrayList<StoreContactDataItem> storeContactDataItemList = new ArrayList<StoreContactDataItem>();
			if(existingContact.getContactPhoneNumberList() != null){
				List<String> phoneNumberList = existingContact.getContactPhoneNumberList();
				List<String> phoneNumberTypesList = existingContact.getContactPhoneNumberTypesList();
				// The types list is read at the same index, so it must be at least as long as the
				// number list; the email loop below relies on the same pairing.
				for(int i=0; i<phoneNumberList.size(); i++){
					String phoneNumber = phoneNumberList.get(i);
					String phoneNumberType = phoneNumberTypesList.get(i);
					storeContactDataItemList.add(new StoreContactDataItem(phoneNumber, phoneNumberType, 51));
				}
			}
			if(existingContact.getContactEmailList() != null){
				List<String> emailList = existingContact.getContactEmailList();
				List<String> emailTypesList = existingContact.getContactEmailTypesList();
				for(int i=0; i<emailList.size(); i++){
					String emailId = emailList.get(i);
					String emailIdType = emailTypesList.get(i);
					storeContactDataItemList.add(new StoreContactDataItem(emailId, emailIdType, 50));
				}
			}
			contactsAdapter = new ContactEditAdapter(AddStoreContactActivity.this, storeContactDataItemList, false);
			contactsRecyclerView.setAdapter(contactsAdapter);
		} else {
			isAddMode = true;
			setupAppToolbar(0, getResources().getString(R.string.add_contact_menu_option_title), R.layout.layout_top_bar_normal);
			ArrayList<StoreContactDataItem> storeContactDataItemList = new ArrayList<StoreContactDataItem>();
			storeContactDataItemList.add(new StoreContactDataItem("", "", 51));
			storeContactDataItemList.add(new StoreContactDataItem("", "", 50));
			contactsAdapter = new ContactEditAdapter(AddStoreContactActivity.this, storeContactDataItemList, true);
			contactsRecyclerView.setAdapter(contactsAdapter);
		}
		onReturnFromBackground();
	}
	
	/**
	 * Builds local StoreContact objects with the server id DEFAULT_VALUE and the status "visible".
	 * It stores each model's contact id as the Android contact id and splits the maps into
	 * parallel lists the same way buildPhoneBookContactsListModel does. A null input gives an
	 * empty list.
	 */
	public static List<StoreContact> toStoreContactList(AddStoreContactActivity addStoreContactActivity, List<PhoneContactModel> contactModelList) {
		List<StoreContact> storeContactList = new ArrayList<StoreContact>();
		if (contactModelList != null) {
			for (int i = 0; i < contactModelList.size(); i++) {
				StoreContact storeContact = new StoreContact();
				storeContact.setContactName(contactModelList.get(i).getContactName());
				storeContact.setServerContactId(DEFAULT_VALUE);
				storeContact.setStatus("visible");
				storeContact.setAndroidContactId(contactModelList.get(i).getContactId());

				HashMap<String, String> phoneNoHashMap = contactModelList.get(i).getContactPhoneNumberToCategoryHashMap();
				List<String> phoneNoList = new ArrayList<String>();
				List<String> phoneNoCategoryList = new ArrayList<String>();
				if (phoneNoHashMap != null) {
					for (Map.Entry<String, String> phoneNoHashMapEntry : phoneNoHashMap.entrySet()) {
						phoneNoList.add(phoneNoHashMapEntry.getKey());
						phoneNoCategoryList.add(phoneNoHashMapEntry.getValue());
					}
				}
				storeContact.setContactPhoneNumberList(phoneNoList);
				storeContact.setContactPhoneNumberTypesList(phoneNoCategoryList);

				HashMap<String, String> emailIdHashMap = contactModelList.get(i).getContactEmailIdToCategoryHashMap();
				List<String> emailIdList = new ArrayList<String>();
				List<String> emailIdCategoryList = new ArrayList<String>();
				if (emailIdHashMap != null) {
					for (Map.Entry<String, String> emailIdHashMapEntry : emailIdHashMap.entrySet()) {
						emailIdList.add(emailIdHashMapEntry.getKey());
						emailIdCategoryList.add(emailIdHashMapEntry.getValue());
					}
				}
				storeContact.setContactEmailList(emailIdList);
				storeContact.setContactEmailTypesList(emailIdCategoryList);
				storeContactList.add(storeContact);
			}
		}
		return storeContactList;
	}
	
	/**
	 * Reports this screen to analytics tracking.
	 */
	@Override
	public void onReturnFromBackground() {
		// Tracks the page with any pending label from AnalyticsErrorReporter, then clears that
		// label and records this page as the last action; an exception here is reported, not
		// thrown.
		try {
			pageName = "STORE_ADD_CONTACT";
			pendingParams = new HashMap<>();
			analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.label);
			AnalyticsErrorReporter.label = null;
			AnalyticsErrorReporter.action = pageName;
		} catch (Exception e) {
			AnalyticsErrorReporter.reportException(e);
		}
	}

	@Override
	public void onSessionCleared() {
	}
}
