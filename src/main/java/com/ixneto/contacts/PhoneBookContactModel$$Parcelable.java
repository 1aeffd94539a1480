/*
 * Moves a PhoneBookContactModel through an Android Parcel. writeToParcel passes the wrapped model
 * to the static write, and CREATOR rebuilds it through the static read. Both touch the model's
 * public fields directly, in one fixed order: contactId, phone numbers, name, email types, emails,
 * storeId, phone number types, status. That order differs from the declaration order but must be
 * identical on both sides. An IdentityCollection threaded through each call lets a model already
 * written be sent as its id alone and read back as the same instance.
 */
package com.ixneto.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhoneBookContactModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.contacts.PhoneBookContactModel>
{

    private com.ixneto.contacts.PhoneBookContactModel phoneBookContactModel;

    /**
     * Android looks this field up to unparcel the wrapper. Each createFromParcel uses its own
     * IdentityCollection, so ids are resolved only within one parcel.
     */
    public final static PhoneBookContactModel$$Parcelable.Creator<PhoneBookContactModel$$Parcelable> CREATOR = new Creator<PhoneBookContactModel$$Parcelable>() {


        public PhoneBookContactModel$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneBookContactModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PhoneBookContactModel$$Parcelable[] newArray(int size) {
            return new PhoneBookContactModel$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps the model for writing. After unparceling, getParcel hands back the instance that read
     * built.
     */
    public PhoneBookContactModel$$Parcelable(com.ixneto.contacts.PhoneBookContactModel model) {
        phoneBookContactModel = model;
    }

    public com.ixneto.contacts.PhoneBookContactModel getParcel() {
        return phoneBookContactModel;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(phoneBookContactModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Returns the instance already filed under the id read first, or builds a new model. A new
     * model is registered under a reserved slot before any field is read, then filled and filed
     * under that id. Example: a contact written twice with one tracker yields one full record and
     * then a bare id. The second read finds the id and returns the first instance.
     */
    public static com.ixneto.contacts.PhoneBookContactModel read(Parcel parcel, IdentityCollection objectTracker) {
        int id = parcel .readInt();
        if (objectTracker .containsKey(id)) {
            // an id that is still only reserved means the object graph refers back to itself
            if (objectTracker .isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((com.ixneto.contacts.PhoneBookContactModel) objectTracker .get(id));
            }
        } else {
            final int reservedId = objectTracker .reserve();
            final com.ixneto.contacts.PhoneBookContactModel phoneBookContactModel = new com.ixneto.contacts.PhoneBookContactModel();
            objectTracker .put(reservedId, phoneBookContactModel);
            // contactId comes first because write emits it first. Each list below is a count
            // followed by that many strings.
            phoneBookContactModel .contactId = parcel .readLong();
            // a negative size stands for a null list
            List<String> contactPhoneNumberList;
            int contactPhoneNumberCount;
            contactPhoneNumberCount = parcel .readInt();
            if (contactPhoneNumberCount < 0) {
                contactPhoneNumberList = null;
            } else {
                // A count of 0 gives an empty list, distinct from the null a negative count gives.
                // A count of 2 reads exactly two strings before contactName.
                contactPhoneNumberList = new ArrayList<String>(contactPhoneNumberCount);
                for (int i = 0; (i <contactPhoneNumberCount); i ++) {
                    String value;
                    value = parcel .readString();
                    contactPhoneNumberList .add(value);
                }
            }
            phoneBookContactModel .contactPhoneNumberList = contactPhoneNumberList;
            phoneBookContactModel .contactName = parcel .readString();
            List<String> contactEmailTypeList;
            int contactEmailTypeCount;
            contactEmailTypeCount = parcel .readInt();
            if (contactEmailTypeCount < 0) {
                contactEmailTypeList = null;
            } else {
                contactEmailTypeList = new ArrayList<String>(contactEmailTypeCount);
                for (int i = 0; (i <contactEmailTypeCount); i ++) {
                    String value;
                    value = parcel .readString();
                    contactEmailTypeList .add(value);
                }
            }
            phoneBookContactModel .contactEmailTypeList = contactEmailTypeList;
            List<String> contactEmailList;
            int contactEmailCount;
            contactEmailCount = parcel .readInt();
            if (contactEmailCount < 0) {
                contactEmailList = null;
            } else {
                contactEmailList = new ArrayList<String>(contactEmailCount);
                for (int i = 0; (i <contactEmailCount); i ++) {
                    String value;
                    value = parcel .readString();
                    contactEmailList .add(value);
                }
            }
            phoneBookContactModel .contactEmailList = contactEmailList;
            // storeId sits between the email list and the phone number type list in the stream.
            // Moving it on one side only would misread every value after it.
            phoneBookContactModel .storeId = parcel .readLong();
            List<String> contactPhoneNumberTypeList;
            int contactPhoneNumberTypeCount;
            contactPhoneNumberTypeCount = parcel .readInt();
            if (contactPhoneNumberTypeCount < 0) {
                contactPhoneNumberTypeList = null;
            } else {
                contactPhoneNumberTypeList = new ArrayList<String>(contactPhoneNumberTypeCount);
                for (int i = 0; (i <contactPhoneNumberTypeCount); i ++) {
                    String value;
                    value = parcel .readString();
                    contactPhoneNumberTypeList .add(value);
                }
            }
            phoneBookContactModel .contactPhoneNumberTypeList = contactPhoneNumberTypeList;
            phoneBookContactModel .status = parcel .readString();
            // Filing under the written id lets later references to this contact in the same parcel
            // resolve to this object.
            objectTracker .put(id, phoneBookContactModel);
            return phoneBookContactModel;
        }
    }

    /**
     * Writes the tracker id, then the fields, but only the first time the tracker sees this model.
     * getKey gives -1 for an unseen object, and put assigns the id that read will look up.
     */
    public static void write(com.ixneto.contacts.PhoneBookContactModel phoneBookContactModel, Parcel parcel, int flags, IdentityCollection objectTracker) {
        final int identity = objectTracker .getKey(phoneBookContactModel);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            int id;
            id = objectTracker .put(phoneBookContactModel);
            parcel .writeInt(id);
            parcel .writeLong(phoneBookContactModel .contactId);
            // -1 marks a null list
            if (phoneBookContactModel .contactPhoneNumberList == null) {
                parcel .writeInt(-1);
            } else {
                // The size goes first so that read knows how many strings follow. A list of two
                // numbers writes 2 and then both strings.
                parcel .writeInt(phoneBookContactModel .contactPhoneNumberList.size());
                for (String value : phoneBookContactModel .contactPhoneNumberList) {
                    parcel .writeString(value);
                }
            }
            parcel .writeString(phoneBookContactModel .contactName);
            if (phoneBookContactModel .contactEmailTypeList == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(phoneBookContactModel .contactEmailTypeList.size());
                for (String value : phoneBookContactModel .contactEmailTypeList) {
                    parcel .writeString(value);
                }
            }
            if (phoneBookContactModel .contactEmailList == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(phoneBookContactModel .contactEmailList.size());
                for (String value : phoneBookContactModel .contactEmailList) {
                    parcel .writeString(value);
                }
            }
            // This matches the position of the storeId read, between emails and phone number
            // types.
            parcel .writeLong(phoneBookContactModel .storeId);
            if (phoneBookContactModel .contactPhoneNumberTypeList == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(phoneBookContactModel .contactPhoneNumberTypeList.size());
                for (String value : phoneBookContactModel .contactPhoneNumberTypeList) {
                    parcel .writeString(value);
                }
            }
            parcel .writeString(phoneBookContactModel .status);
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return  0;
    }


}
