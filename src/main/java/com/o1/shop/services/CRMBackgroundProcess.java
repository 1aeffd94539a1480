/*
 * Copies shop customers, followers or a single hand-entered contact into the device address book.
 * onStartCommand reads the lists and the contact from intent extras and marks each model as
 * follower or customer. It normalizes each model's phone numbers, gathers the models in
 * pendingContacts and starts CrmContactsFetchTask with this service and code 201.
 * ContactSyncRunnable writes one raw contact per model through ContactsContract batches, leaving
 * out the phone numbers it is told to exclude. It ends by sending message 101 to the handler,
 * which stops the service. Permission code 13 is checked before loading and again before writing.
 */
package com.o1.shop.services;

import android.app.Service;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ixneto.contactgroups.StoreContactGroupElementListObject;
import com.ixneto.contactgroups.StoreContactGroupElementModel;
import com.ixneto.contacts.PhoneBookContactModel;

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.services.callbacks.CrmContactsFetchTask;
import app.util.AppUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CRMBackgroundProcess extends Service {
	
	/**
	 * Created in the constructor, so it is bound to the thread that builds the service, the main
	 * thread for Android services; message 101 is the only one it acts on.
	 */
	public Handler handler;
	public List<StoreContactGroupElementModel> customerContacts;
	public List<StoreContactGroupElementModel> followerContacts;
	/**
	 * Gathers customers and then followers in the order given; it is only appended to and never
	 * cleared within this class.
	 */
	public List<StoreContactGroupElementModel> pendingContacts = new ArrayList();
	public static final int defaultStatus = 0;
	public PhoneBookContactModel manualContact;
	
	public CRMBackgroundProcess() {
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 101) {
					Log.i("CRM", "CRM process complete");
					CRMBackgroundProcess.this.stopSelf();
				}
			}
		};
	}
	
	/**
	 * Drops null and empty entries and normalizes the rest in order, keeping duplicates; for
	 * example ["", null, "9876543210"] becomes a one-item list holding the normalized
	 * "9876543210".
	 */
	public final List<String> sanitizePhoneNumbers(List<String> list) {
		List<String> arrayList = new ArrayList();
		for (String str : list) {
			if (!(str == null || str.isEmpty())) {
				arrayList.add(ShopUtilsKt.normalizePhoneNumber(str));
			}
		}
		return arrayList;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Code 13 is the permission whose absence is logged below as the missing contacts
		// permission.
		if (AppUtils.hasPermission(this, 13)) {
			// Extras are read only while at least one of the two lists is unset and the intent has
			// extras; once both lists are loaded, later start commands go straight to the return.
			if (!(this.customerContacts != null
					&& this.followerContacts != null) && intent != null
					&& intent.getExtras() != null) {
				Bundle extras = intent.getExtras();
				if (extras.containsKey("DEFAULT_CUSTOMER_CRM_LIST_CONTACTS")) {
					this.customerContacts = ((StoreContactGroupElementListObject) Parcels.unwrap(
							extras.getParcelable("DEFAULT_CUSTOMER_CRM_LIST_CONTACTS"))).getContactGroupElementModelList();
				}
				if (extras.containsKey("DEFAULT_FOLLOWER_CRM_LIST_CONTACTS")) {
					this.followerContacts = ((StoreContactGroupElementListObject) Parcels.unwrap(
							extras.getParcelable("DEFAULT_FOLLOWER_CRM_LIST_CONTACTS"))).getContactGroupElementModelList();
				}
				if (extras.containsKey("MANUAL_CRM_CONTACT")) {
					this.manualContact = (PhoneBookContactModel) Parcels.unwrap(
							extras.getParcelable("MANUAL_CRM_CONTACT"));
				}
				// Customers are flagged as non-followers here; ContactSyncRunnable later uses this
				// flag to choose the name suffix.
				if (!(this.customerContacts == null
						|| this.customerContacts.size() <= 0)) {
					for (StoreContactGroupElementModel storeContactGroupElementModel : this.customerContacts) {
						storeContactGroupElementModel.setFollower(false);
						storeContactGroupElementModel.setConsumerPhoneNumberList(
								sanitizePhoneNumbers(
										storeContactGroupElementModel.getConsumerPhoneNumberList()));
						this.pendingContacts.add(storeContactGroupElementModel);
					}
				}
				if (!(this.followerContacts == null
						|| this.followerContacts.size() <= 0)) {
					for (StoreContactGroupElementModel followerModel : this.followerContacts) {
						followerModel.setFollower(true);
						followerModel.setConsumerPhoneNumberList(
								sanitizePhoneNumbers(
										followerModel.getConsumerPhoneNumberList()));
						this.pendingContacts.add(followerModel);
					}
				}
				// The task starts when there are list contacts or, failing that, a manual contact;
				// with neither, the service stops at once. Under a monkey test the task is not
				// started and stopSelf is not called here.
				if (this.pendingContacts.size() > 0) {
					if (!AppUtils.isMonkeyTest()) {
						new CrmContactsFetchTask(this, this, 201).execute(
								new Void[0]);
					}
				} else if (this.manualContact != null) {
					if (!AppUtils.isMonkeyTest()) {
						new CrmContactsFetchTask(this, this, 201).execute(
								new Void[0]);
					}
				} else {
					stopSelf();
				}
			}
		} else {
			Log.i("CRMBackgroundProcess", "Contacts permission not available. Stopping.");
			stopSelf();
		}
		// With START_REDELIVER_INTENT a killed service is restarted with its last intent, and the
		// new instance has unset lists, so the extras are read again.
		return Service.START_REDELIVER_INTENT;
	}
	
	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Holds either a model list or a manual contact, one per constructor, with the other left
	 * null; run checks the list first and falls back to the manual contact.
	 */
	public class ContactSyncRunnable implements Runnable {
		/**
		 * Numbers are compared exactly, through List.contains, against the phone numbers about to
		 * be written; a match keeps that number out.
		 */
		public List<String> excludedPhoneNumbers;
		
		public List<StoreContactGroupElementModel> contactModels;
		public PhoneBookContactModel manualContact;
		
		public ContactSyncRunnable(List<String> list, List<StoreContactGroupElementModel> list2) {
			this.excludedPhoneNumbers = list;
			this.contactModels = list2;
		}
		
		public ContactSyncRunnable(List<String> list, PhoneBookContactModel phoneBookContactModel) {
			this.excludedPhoneNumbers = list;
			this.manualContact = phoneBookContactModel;
		}
		
		@Override
		public void run() {
			// Type value stored in "data2" of the inserted phone and email rows
			Integer contactType = 12;
			// A null or empty list selects the manual-contact path; with no manual contact either,
			// the runnable only reports completion.
			if (this.contactModels == null
					|| this.contactModels.size() <= 0) {
				Message message;
				if (this.manualContact != null) {
					List<String> excluded = this.excludedPhoneNumbers;
					List<String> phoneNumbers = new ArrayList<>();
					if (!(this.manualContact.getContactPhoneNumberList() == null
							|| this.manualContact.getContactPhoneNumberList().size() <= 0)) {
						for (String phoneNumber : this.manualContact.getContactPhoneNumberList()) {
							// Only the manual contact's phone numbers are filtered; its emails are
							// written unfiltered.
							if (!excluded.contains(phoneNumber)) {
								phoneNumbers.add(phoneNumber);
							}
						}
					}
					// Permission is checked again because it may have been revoked after
					// onStartCommand; without it nothing is written, but completion is still
					// reported.
					if (AppUtils.hasPermission(CRMBackgroundProcess.this, 13)) {
						String displayName = UiUtils.concatTwoStringsPlain(
								this.manualContact.getContactName(), " Shop101 Contact");
						List<String> contactEmailList = this.manualContact.getContactEmailList();
						ArrayList<ContentProviderOperation> operations = new ArrayList<>();
						// size is 0 here, the index of the raw-contact insert added next, so every
						// data row's back reference resolves to the id that insert produces within
						// the same batch.
						int size = operations.size();
						// Null account type and name make a device-local raw contact that is not
						// tied to any sync account.
						operations.add(ContentProviderOperation.newInsert(
								RawContacts.CONTENT_URI).withValue("account_type",
								null).withValue("account_name", null).build());
						if (!displayName.equalsIgnoreCase("")) {
							operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(
									"raw_contact_id", size).withValue("mimetype",
									"vnd.android.cursor.item/name").withValue("data1",
									displayName).build());
						}
						if (phoneNumbers != null && phoneNumbers.size() > 0) {
							Iterator phoneIterator = phoneNumbers.iterator();
							while (phoneIterator.hasNext()) {
								operations.add(ContentProviderOperation.newInsert(
										Data.CONTENT_URI).withValueBackReference("raw_contact_id",
										size).withValue("mimetype",
										"vnd.android.cursor.item/phone_v2").withValue("data1",
										(String) phoneIterator.next()).withValue("data2", contactType).build());
							}
						}
						if (contactEmailList != null
								&& contactEmailList.size() > 0) {
							Iterator emailIterator = contactEmailList.iterator();
							while (emailIterator.hasNext()) {
								operations.add(ContentProviderOperation.newInsert(
										Data.CONTENT_URI).withValueBackReference("raw_contact_id",
										size).withValue("mimetype",
										"vnd.android.cursor.item/email_v2").withValue("data1",
										(String) emailIterator.next()).withValue("data2", contactType).build());
							}
						}
						// The whole batch goes to the contacts provider in one call; a failure is
						// recorded and the service still stops through message 101.
						try {
							if (operations.size() > 0) {
								CRMBackgroundProcess.this.getContentResolver().applyBatch(
										"com.android.contacts", operations);
							}
						} catch (Exception e) {
							FirebaseCrashlytics.getInstance().recordException(e);
						}
					}
					Message doneMessage = new Message();
					doneMessage.what = 101;
					CRMBackgroundProcess.this.handler.sendMessage(doneMessage);
					return;
				} else {
					message = new Message();
					message.what = 101;
					CRMBackgroundProcess.this.handler.sendMessage(message);
					return;
				}
			}
			List<String> excluded = this.excludedPhoneNumbers;
			// A later model overwrites an earlier one for a shared number; for example, if a
			// customer and a follower both list only 111, just the model put last stays in the
			// map.
			Map<String, StoreContactGroupElementModel> contactsByPhone = new HashMap<>();
			for (StoreContactGroupElementModel storeContactGroupElementModel : this.contactModels) {
				if (storeContactGroupElementModel.getConsumerPhoneNumberList() != null) {
					for (String phoneNumber : storeContactGroupElementModel.getConsumerPhoneNumberList()) {
						if (!phoneNumber.equalsIgnoreCase("")) {
							contactsByPhone.put(phoneNumber, storeContactGroupElementModel);
						}
					}
				}
			}
			// Removing an excluded number drops a model only when that number was its last key; a
			// model with 111 and 222 where only 111 is excluded survives through 222.
			for (String excludedNumber : excluded) {
				if (contactsByPhone.containsKey(excludedNumber)) {
					contactsByPhone.remove(excludedNumber);
				}
			}
			// Models are taken from the map values, each kept once even when it is still reachable
			// through two numbers.
			for (StoreContactGroupElementModel contactModel : new ArrayList<>(
					new LinkedHashSet<>(contactsByPhone.values()))) {
				if (AppUtils.hasPermission(CRMBackgroundProcess.this, 13)) {
					ArrayList<ContentProviderOperation> operations = new ArrayList<>();
					int size = operations.size();
					String consumerName = contactModel.getConsumerName();
					// The suffix follows the flag set in onStartCommand: followers get " Shop101
					// Follower", customers " Shop101 Customer".
					if (contactModel.isFollower()) {
						consumerName = UiUtils.concatTwoStringsPlain(consumerName,
								" Shop101 Follower");
					} else {
						consumerName = UiUtils.concatTwoStringsPlain(consumerName,
								" Shop101 Customer");
					}
					// The model's full number list is written, including any number removed from
					// the map; in the 111 and 222 example both numbers are inserted.
					List<String> consumerPhoneNumberList = contactModel.getConsumerPhoneNumberList();
					List<String> consumerEmailIdList = contactModel.getConsumerEmailIdList();
					operations.add(ContentProviderOperation.newInsert(
							RawContacts.CONTENT_URI).withValue("account_type",
							null).withValue("account_name", null).build());
					if (!consumerName.equalsIgnoreCase("")) {
						operations.add(ContentProviderOperation.newInsert(
								Data.CONTENT_URI).withValueBackReference("raw_contact_id",
								size).withValue("mimetype",
								"vnd.android.cursor.item/name").withValue("data1",
								consumerName).build());
					}
					if (consumerPhoneNumberList != null
							&& consumerPhoneNumberList.size() > 0) {
						for (String phoneNumber : consumerPhoneNumberList) {
							operations.add(ContentProviderOperation.newInsert(
									Data.CONTENT_URI).withValueBackReference("raw_contact_id",
									size).withValue("mimetype",
									"vnd.android.cursor.item/phone_v2").withValue("data1",
									phoneNumber).withValue("data2", contactType).build());
						}
					}
					if (consumerEmailIdList != null
							&& consumerEmailIdList.size() > 0) {
						Iterator emailIterator = consumerEmailIdList.iterator();
						while (emailIterator.hasNext()) {
							operations.add(ContentProviderOperation.newInsert(
									Data.CONTENT_URI).withValueBackReference("raw_contact_id",
									size).withValue("mimetype",
									"vnd.android.cursor.item/email_v2").withValue("data1",
									(String) emailIterator.next()).withValue("data2", contactType).build());
						}
					}
					// Each model is written as its own batch, so contacts written before a failure
					// remain; the break skips the rest but still reaches the completion message
					// below.
					try {
						if (operations.size() > 0) {
							CRMBackgroundProcess.this.getContentResolver().applyBatch(
									"com.android.contacts", operations);
						}
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().recordException(e);
						// Stop syncing the remaining contacts after a failed batch
						break;
					}
				} else {
					// Losing permission partway ends the run at once: completion is reported and
					// the method returns.
					Log.i("CRMBackgroundProcess", "Don't have permission. Stopping...");
					Message stopMessage = new Message();
					stopMessage.what = 101;
					CRMBackgroundProcess.this.handler.sendMessage(stopMessage);
					return;
				}
			}
			// Reached after every model is written or after a failed batch; message 101 makes the
			// handler stop the service.
			Message doneMessage = new Message();
			doneMessage.what = 101;
			CRMBackgroundProcess.this.handler.sendMessage(doneMessage);
		}
	}
}
