/*
 * Loads phone contacts on a background thread in one of three modes picked by type. Mode 201 gives
 * every number of every contact. Mode 301 gives named contacts with their labelled numbers and
 * e-mail addresses. Mode 401, the default for the query constructor, gives the numbers of the one
 * contact whose display name equals the query. All numbers pass through
 * ShopUtilsKt.normalizePhoneNumber. AsyncTask hands the resulting list, or null, to onPostExecute.
 */
package app.ui.listeners;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.ixneto.info.PhoneContactModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.factory.ShopUtilsKt;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class ContactsLoadTask extends AsyncTask<Void, Void, ArrayList<PhoneContactModel>> {

    public Context context;
    public String query;
    public int type;

    public ContactsLoadTask(Context context, String query) {
        this.context = context;
        type = 401;
        this.query = query;
    }

    /**
     * The query stays null here, so building with type 401 through this constructor makes the task
     * return null.
     */
    public ContactsLoadTask(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public ArrayList<PhoneContactModel> doInBackground(Void... voids) {
        ArrayList<PhoneContactModel> contactModelArrayList = new ArrayList<>();
        Cursor phones = null;
        switch (type) {
            // Contacts are read one at a time, with a second query per contact for its numbers.
            // Contacts without a number are skipped. A null result means no contacts, or none with
            // a number.
            case 201: // every contact with its phone numbers
                contactModelArrayList = new ArrayList<>();
                ContentResolver contactResolver = this.context.getContentResolver();
                Cursor contactCursor = contactResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                if (contactCursor != null && contactCursor.getCount() > 0) {
                    while (contactCursor.moveToNext()) {
                        String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

                        if (Integer.parseInt(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                            // Query the phone numbers of this contact
                            phones = contactResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

                            if (phones != null) {
                                while (phones.moveToNext()) {
                                    String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    String phoneName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    contactModelArrayList.add(new PhoneContactModel(phoneName, ShopUtilsKt.normalizePhoneNumber(phoneNumber)));
                                }
                                phones.close();
                            }
                        }
                    }
                    contactCursor.close();
                    if (contactModelArrayList.size() > 0) {
                        return contactModelArrayList;
                    }
                }
                return null;
            case 301: // contacts with their categorized phone numbers and e-mail ids
                // Both Phone.DATA entries name the same column. One index therefore serves as the
                // name position and the phone number position, and its meaning depends on each
                // row's MIME type.
                String[] PROJECTION = new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.DATA, ContactsContract.CommonDataKinds.Phone.DATA, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.DATA2, ContactsContract.CommonDataKinds.Phone.DATA2};

                contactModelArrayList = new ArrayList<>();
                // Rows come in display-name order, but the list is sorted again below after
                // filtering.
                final String SELECTION = ContactsContract.Data.HAS_PHONE_NUMBER + "!=0";
                Cursor cursor = this.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, PROJECTION, SELECTION, null, ContactsContract.Data.DISPLAY_NAME);

                if (cursor != null && cursor.getCount() > 0) {
                    int contactId_position = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
                    int mimetype_position = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
                    int name_position = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
                    int emailAddress_position = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                    int phoneNo_position = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
                    int category_contact_emailId_position = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA2);
                    int category_contact_phoneNo_position = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA2);

                    // nameAdded keeps one model per contact id. The two maps hold, per contact id,
                    // a map from number or e-mail to its type label, to be attached once all rows
                    // are read.
                    Set<Long> nameAdded = new HashSet<>();
                    HashMap<Long, Object> addedNumbers = new HashMap<>();
                    HashMap<Long, Object> addedEmails = new HashMap<>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        try {
                            String name_type = cursor.getString(mimetype_position);
                            long contact_id = cursor.getLong(contactId_position);
                            String category = "";
                            // A name is kept only if it is non-empty and does not itself look like
                            // an e-mail address or phone number. It must also not end in either of
                            // the two fixed follower or customer suffixes, and its contact must
                            // not be added yet.
                            if ("vnd.android.cursor.item/name".equals(name_type)) {
                                String contact_name = cursor.getString(name_position);
                                if (contact_name != null && contact_name.length() > 0 && !android.util.Patterns.EMAIL_ADDRESS.matcher(contact_name).matches() && !android.util.Patterns.PHONE.matcher(contact_name).matches() && !contact_name.endsWith("Shop101 Follower") && !contact_name.endsWith("Shop101 Customer") && !nameAdded.contains(contact_id)) {
                                    nameAdded.add(contact_id);
                                    contactModelArrayList.add(new PhoneContactModel(contact_id, contact_name));
                                }
                            } else if ("vnd.android.cursor.item/email_v2".equals(name_type)) {
                                String contact_email_id = cursor.getString(emailAddress_position);
                                int category_position = cursor.getInt(category_contact_emailId_position);
                                // A type code of 0 gets no label and the row is dropped. A contact
                                // whose rows all have type 0 ends with no map and is removed by
                                // the filter below.
                                if (category_position != 0) {
                                    // The type code becomes its localized label through the
                                    // resource id that ContactsContract supplies.
                                    category = this.context.getResources().getString(ContactsContract.CommonDataKinds.Email.getTypeLabelResource(category_position));
                                    HashMap<String, String> contact_emailId_catgeory_hashmap;
                                    if (addedEmails.containsKey(contact_id)) {
                                        contact_emailId_catgeory_hashmap = (HashMap<String, String>) addedEmails.get(contact_id);
                                        contact_emailId_catgeory_hashmap.put(contact_email_id, category);
                                        addedEmails.put(contact_id, contact_emailId_catgeory_hashmap);
                                    } else {
                                        contact_emailId_catgeory_hashmap = new HashMap<>();
                                        contact_emailId_catgeory_hashmap.put(contact_email_id, category);
                                        addedEmails.put(contact_id, contact_emailId_catgeory_hashmap);
                                    }
                                }
                            } else if ("vnd.android.cursor.item/phone_v2".equals(name_type)) {
                                String contact_phoneNo = cursor.getString(phoneNo_position);
                                int category_position = cursor.getInt(category_contact_phoneNo_position);
                                if (category_position != 0) {
                                    category = this.context.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(category_position));

                                    HashMap<String, String> contact_phoneNo_catgeory_hashmap;
                                    if (addedNumbers.containsKey(contact_id)) {
                                        String normalizedNumber = ShopUtilsKt.normalizePhoneNumber(contact_phoneNo);
                                        contact_phoneNo_catgeory_hashmap = (HashMap<String, String>) addedNumbers.get(contact_id);
                                        // Keys are normalized numbers, so two spellings of one
                                        // number collapse into one entry and the later row's label
                                        // wins.
                                        contact_phoneNo_catgeory_hashmap.put(normalizedNumber, category);
                                        addedNumbers.put(contact_id, contact_phoneNo_catgeory_hashmap);
                                    } else {
                                        String normalizedNumber = ShopUtilsKt.normalizePhoneNumber(contact_phoneNo);
                                        contact_phoneNo_catgeory_hashmap = new HashMap<>();
                                        contact_phoneNo_catgeory_hashmap.put(normalizedNumber, category);
                                        addedNumbers.put(contact_id, contact_phoneNo_catgeory_hashmap);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A failing row stops the whole scan. Contacts collected so far are
                            // kept and still get their maps attached.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            break;
                        }
                        cursor.moveToNext();
                    }

                    if (contactModelArrayList.size() > 0) {
                        // Maps are attached by contact id after the scan, because a contact's
                        // e-mail and phone rows need not follow its name row.
                        for (int index = 0; index < contactModelArrayList.size(); index++) {
                            long contact_id = contactModelArrayList.get(index).getContactId();
                            HashMap<String, String> tempPhone = (HashMap<String, String>) addedNumbers.get(contact_id);
                            contactModelArrayList.get(index).setContactPhoneNumberToCategoryHashMap(tempPhone);
                            HashMap<String, String> tempEmailId = (HashMap<String, String>) addedEmails.get(contact_id);
                            contactModelArrayList.get(index).setContactEmailIdToCategoryHashMap(tempEmailId);
                        }
                    }
                    cursor.close();
                } else if (cursor != null) {
                    cursor.close();
                }
                if (contactModelArrayList.size() > 0) {
                    Iterator<PhoneContactModel> iter = contactModelArrayList.iterator();
                    while (iter.hasNext()) {
                        PhoneContactModel phoneContactModel = iter.next();                        boolean eitherEmailOrPhone = false;
                        if (phoneContactModel.getContactPhoneNumberToCategoryHashMap() != null && phoneContactModel.getContactPhoneNumberToCategoryHashMap().size() > 0)
                            eitherEmailOrPhone = true;
                        if (phoneContactModel.getContactEmailIdToCategoryHashMap() != null && phoneContactModel.getContactEmailIdToCategoryHashMap().size() > 0)
                            eitherEmailOrPhone = true;
                        // Example: a contact with a name row and one e-mail row of type 0 has null
                        // for both maps, so it is removed here.
                        if (!eitherEmailOrPhone) {
                            iter.remove();
                        }
                    }
                    Collections.sort(contactModelArrayList, new PhoneContactNameComparator(this));
                }
                return contactModelArrayList;
            case 401: // phone numbers of the contact whose display name equals the query
                // Returning null for a null or empty query avoids a query that would match every
                // contact or none.
                if (query == null)
                    return null;
                String searched_string = query;
                if (searched_string.equalsIgnoreCase(""))
                    return null;
                if (searched_string.contains("'")) {
                    searched_string = searched_string.replaceAll("'", "\'");
                }

                contactModelArrayList = new ArrayList<>();
                try {
                    ContentResolver cr = this.context.getContentResolver();
                    // Single quotes are doubled so the name fits inside the quoted literal of the
                    // selection. For example, O'Neil becomes 'O''Neil'.
                    String nameSelection = ContactsContract.Data.DISPLAY_NAME + " = '" + searched_string.replaceAll("'", "''") + "'";
                    String[] numberProjection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
                    phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, numberProjection, nameSelection, null, null);
                    if (phones != null && phones.getCount() > 0) {
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Each model takes the searched name, not the contact's stored name,
                            // with one model per number found.
                            contactModelArrayList.add(new PhoneContactModel(searched_string, ShopUtilsKt.normalizePhoneNumber(phoneNumber)));
                        }
                        phones.close();
                    } else {
                        return null;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().setUserId(String.valueOf(AppUtils.getUserId(context)));
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // A failure in this mode returns null, as an empty result does. The user id is
                    // set on Crashlytics first so the report is tied to the user.
                    return null;
                }
                return contactModelArrayList;
            default:
                // Any other type returns the empty list made at the top, not null.
                return contactModelArrayList;
        }
    }
}
