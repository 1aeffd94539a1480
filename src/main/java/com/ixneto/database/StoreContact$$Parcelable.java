/*
 * Carries a StoreContact through an Android Parcel under the org.parceler ParcelWrapper contract.
 * write emits an identity int, then the scalars and four string lists in a fixed interleaved
 * order, and read consumes the parcel in exactly that order; any change to one side must be
 * mirrored on the other. Each list is framed by its size, with -1 for null, so null and empty
 * lists survive the trip as different values. The transient selection flag is not written, so a
 * contact read back comes out unselected.
 */
package com.ixneto.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;
import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StoreContact$$Parcelable implements Parcelable, ParcelWrapper<StoreContact> {
    private StoreContact wrappedContact;
    public static final android.os.Parcelable.Creator<StoreContact$$Parcelable> CREATOR = new Creator<StoreContact$$Parcelable>() {
        public StoreContact$$Parcelable createFromParcel(Parcel source) {
            // Each unparcel starts its own identity map, matching the fresh map that writeToParcel
            // uses.
            return new StoreContact$$Parcelable(read(source, new IdentityCollection()));
        }

        public StoreContact$$Parcelable[] newArray(int size) {
            return new StoreContact$$Parcelable[size];
        }
    };

    public StoreContact$$Parcelable(StoreContact contact) {
        this.wrappedContact = contact;
    }

    /**
     * Looks up the parcel identity first: a finished instance is returned as is, and one still
     * marked reserved means read re-entered an object it is building, so it throws. A new contact
     * is registered under a reserved key before any field is read.
     */
    public static StoreContact read(Parcel source, IdentityCollection identityMap) {
        int identity = source.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (StoreContact) identityMap.get(identity);
            }
        } else {
            ArrayList<String> arrayList;
            int innerCount;
            int identityReserved = identityMap.reserve();
            StoreContact contact = new StoreContact();
            identityMap.put(identityReserved, contact);
            contact.androidContactId = source.readLong();
            // A negative count marks a null list; for example -1 yields null, 0 yields an empty
            // ArrayList and 2 reads the next two strings.
            innerCount = source.readInt();
            if (innerCount < 0) {
                arrayList = null;
            } else {
                ArrayList<String> phoneNumberTypes = new ArrayList<>(innerCount);
                // the helper reads one string into the list and returns the next index
                for (int i = 0; i < innerCount; i = UiUtils.readStringIntoList(source, phoneNumberTypes, i, 1)) {
                }
                arrayList = phoneNumberTypes;
            }
            // The same variable is reused for every list, so each branch must assign it before the
            // field is set.
            contact.contactPhoneNumberTypesList = arrayList;
            contact.serverContactId = source.readLong();
            // Phone numbers follow the server id here; the order mirrors write, not the field
            // order declared in StoreContact.
            innerCount = source.readInt();
            if (innerCount < 0) {
                arrayList = null;
            } else {
                ArrayList<String> phoneNumbers = new ArrayList<>(innerCount);
                for (int i = 0; i < innerCount; i = UiUtils.readStringIntoList(source, phoneNumbers, i, 1)) {
                }
                arrayList = phoneNumbers;
            }
            contact.contactPhoneNumberList = arrayList;
            innerCount = source.readInt();
            if (innerCount < 0) {
                arrayList = null;
            } else {
                ArrayList<String> emailTypes = new ArrayList<>(innerCount);
                for (int i = 0; i < innerCount; i = UiUtils.readStringIntoList(source, emailTypes, i, 1)) {
                }
                arrayList = emailTypes;
            }
            contact.contactEmailTypesList = arrayList;
            contact.contactName = source.readString();
            contact.tableId = source.readInt();
            innerCount = source.readInt();
            if (innerCount < 0) {
                arrayList = null;
            } else {
                ArrayList<String> emails = new ArrayList<>(innerCount);
                for (int i = 0; i < innerCount; i = UiUtils.readStringIntoList(source, emails, i, 1)) {
                }
                arrayList = emails;
            }
            contact.contactEmailList = arrayList;
            contact.storeId = source.readLong();
            contact.status = source.readString();
            // Registering under the parcel identity only after every field is read lets later
            // back-references to this identity get the finished contact.
            identityMap.put(identity, contact);
            return contact;
        }
    }

    public static void write(StoreContact contact, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the contact is not yet in this write's map; a known contact is written as its
        // identity alone, which read resolves from its map.
        int identity = identityMap.getKey(contact);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The new identity is written before the fields so read can register the instance
            // ahead of reading them.
            parcel.writeInt(identityMap.put(contact));
            parcel.writeLong(contact.androidContactId);
            // Null becomes -1 and no elements follow, matching the negative-count branch in read.
            if (contact.contactPhoneNumberTypesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contact.contactPhoneNumberTypesList.size());
                List<String> phoneNumberTypes = contact.contactPhoneNumberTypesList;
                for (int i = 0; i < phoneNumberTypes.size(); i++) {
                    parcel.writeString(phoneNumberTypes.get(i));
                }
            }
            parcel.writeLong(contact.serverContactId);
            if (contact.contactPhoneNumberList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contact.contactPhoneNumberList.size());
                List<String> phoneNumbers = contact.contactPhoneNumberList;
                for (int i = 0; i < phoneNumbers.size(); i++) {
                    parcel.writeString(phoneNumbers.get(i));
                }
            }
            if (contact.contactEmailTypesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contact.contactEmailTypesList.size());
                List<String> emailTypes = contact.contactEmailTypesList;
                for (int i = 0; i < emailTypes.size(); i++) {
                    parcel.writeString(emailTypes.get(i));
                }
            }
            parcel.writeString(contact.contactName);
            parcel.writeInt(contact.tableId);
            if (contact.contactEmailList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(contact.contactEmailList.size());
                List<String> emails = contact.contactEmailList;
                for (int i = 0; i < emails.size(); i++) {
                    parcel.writeString(emails.get(i));
                }
            }
            parcel.writeLong(contact.storeId);
            parcel.writeString(contact.status);
        }
    }

    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call means back-references only resolve within this one
        // parcel.
        write(wrappedContact, parcel, flags, new IdentityCollection());
    }

    public StoreContact getParcel() {
        return wrappedContact;
    }
}
