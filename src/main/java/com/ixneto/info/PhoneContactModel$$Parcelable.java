/*
 * Parcels a PhoneContactModel by reading and writing its public fields directly instead of through
 * reflection. write emits an identity int, contactId, contactName, the email map, contactNumber,
 * isSelected and the phone map, and read must consume them in that exact sequence. Each map is a
 * size prefix followed by alternating key and value strings, with -1 standing for a null map. A
 * tracker per top-level call turns a repeated instance back into one shared object.
 */
package com.ixneto.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class PhoneContactModel$$Parcelable implements Parcelable, ParcelWrapper<PhoneContactModel> {
    public static final Parcelable.Creator<PhoneContactModel$$Parcelable> CREATOR = new Parcelable.Creator<PhoneContactModel$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PhoneContactModel$$Parcelable createFromParcel(Parcel parcel) {
            return new PhoneContactModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PhoneContactModel$$Parcelable[] newArray(int size) {
            return new PhoneContactModel$$Parcelable[size];
        }
    };
    private PhoneContactModel phoneContactModel$$0;

    public PhoneContactModel$$Parcelable(PhoneContactModel phoneContactModel$$2) {
        this.phoneContactModel$$0 = phoneContactModel$$2;
    }

    /**
     * Unseen identity: a blank object is reserved and filled field by field. Seen and finished:
     * the earlier instance is returned. Seen but still reserved: it is still being built, so
     * reading stops with an exception.
     */
    public static PhoneContactModel read(Parcel parcel, IdentityCollection own_tracker) {
        HashMap<String, String> hashMap;
        HashMap<String, String> hashMap2;
        int own_identity = parcel.readInt();
        if (!own_tracker.containsKey(own_identity)) {
            int own_identity2 = own_tracker.reserve();
            PhoneContactModel object = new PhoneContactModel();
            own_tracker.put(own_identity2, object);
            object.contactId = parcel.readLong();
            object.contactName = parcel.readString();
            int size_TML = parcel.readInt();
            // Any negative size restores a null map, while 0 gives an empty map, so null and empty
            // stay distinct after a round trip.
            if (size_TML < 0) {
                hashMap = null;
            } else {
                // The map is sized from the entry count, and each pass reads a key and then a
                // value, so a size of 2 consumes four strings.
                hashMap = new HashMap<>(MapsUtil.initialHashMapCapacity(size_TML));
                for (int i = 0; i < size_TML; i++) {
                    hashMap.put(parcel.readString(), parcel.readString());
                }
            }
            object.contactEmailIdToCategoryHashMap = hashMap;
            object.contactNumber = parcel.readString();
            // Only 1 reads as true, matching the 1 or 0 that write stores.
            object.isSelected = parcel.readInt() == 1;
            int size_TML2 = parcel.readInt();
            if (size_TML2 < 0) {
                hashMap2 = null;
            } else {
                hashMap2 = new HashMap<>(MapsUtil.initialHashMapCapacity(size_TML2));
                for (int i2 = 0; i2 < size_TML2; i2++) {
                    hashMap2.put(parcel.readString(), parcel.readString());
                }
            }
            object.contactPhoneNumberToCategoryHashMap = hashMap2;
            own_tracker.put(own_identity, object);
            return object;
        } else if (!own_tracker.isReserved(own_identity)) {
            return (PhoneContactModel) own_tracker.get(own_identity);
        } else {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }

    /**
     * Writes the identity int first; an instance already written with this tracker becomes only
     * that int. Entries go out in HashMap iteration order, so the rebuilt map holds the same pairs
     * but need not iterate in the same order.
     */
    public static void write(PhoneContactModel __phoneContactModel, Parcel parcel, int parcelableFlags, IdentityCollection own_tracker) {
        int own_identity = own_tracker.getKey(__phoneContactModel);
        if (own_identity != -1) {
            parcel.writeInt(own_identity);
            return;
        }
        parcel.writeInt(own_tracker.put(__phoneContactModel));
        parcel.writeLong(__phoneContactModel.contactId);
        parcel.writeString(__phoneContactModel.contactName);
        // -1 marks a null map, and read turns any negative size back into null.
        if (__phoneContactModel.contactEmailIdToCategoryHashMap == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(__phoneContactModel.contactEmailIdToCategoryHashMap.size());
            for (Map.Entry<String, String> entry : __phoneContactModel.contactEmailIdToCategoryHashMap.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
        parcel.writeString(__phoneContactModel.contactNumber);
        parcel.writeInt(__phoneContactModel.isSelected ? 1 : 0);
        if (__phoneContactModel.contactPhoneNumberToCategoryHashMap == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(__phoneContactModel.contactPhoneNumberToCategoryHashMap.size());
            for (Map.Entry<String, String> entry2 : __phoneContactModel.contactPhoneNumberToCategoryHashMap.entrySet()) {
                parcel.writeString(entry2.getKey());
                parcel.writeString(entry2.getValue());
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.phoneContactModel$$0, parcel, flags, new IdentityCollection());
    }

    @Override // org.parceler.ParcelWrapper
    public PhoneContactModel getParcel() {
        return this.phoneContactModel$$0;
    }
}
