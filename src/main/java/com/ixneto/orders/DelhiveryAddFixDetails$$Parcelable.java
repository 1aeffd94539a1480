/*
 * Moves a DelhiveryAddFixDetails through an Android Parcel, reading and writing its five private
 * fields by reflection with InjectionUtil. The static write emits an identity int, then
 * addressCode, confidenceScore, isValidAddress, delhiveryAddressFixId and pincodes, and read must
 * take them in exactly that order. Each boxed field is preceded by a marker int so that null
 * survives the trip, which a bare writeDouble or writeLong could not express. writeToParcel and
 * CREATOR each start a new IdentityCollection, so back references are shared only within one
 * top-level call.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DelhiveryAddFixDetails$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.orders.DelhiveryAddFixDetails> {

    private com.ixneto.orders.DelhiveryAddFixDetails delhiveryAddFixDetails$$0;

    public DelhiveryAddFixDetails$$Parcelable(com.ixneto.orders.DelhiveryAddFixDetails delhiveryAddFixDetails) {
        delhiveryAddFixDetails$$0 = delhiveryAddFixDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(delhiveryAddFixDetails$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.ixneto.orders.DelhiveryAddFixDetails getParcel() {
        return delhiveryAddFixDetails$$0;
    }

    public static void write(com.ixneto.orders.DelhiveryAddFixDetails delhiveryAddFixDetails, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // -1 means the object is unseen with this tracker; any other value is the key from an
        // earlier write.
        int identity = objectTracker.getKey(delhiveryAddFixDetails);
        if (identity != -1) {
            // Already written: only the back reference is stored
            parcel.writeInt(identity);
        } else {
            int newIdentity = objectTracker.put(delhiveryAddFixDetails);
            parcel.writeInt(newIdentity);
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "addressCode"));
            // Nullable boxed values are prefixed with -1 (null) or 1 (present)
            if (InjectionUtil.getField(Double.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "confidenceScore") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Unboxed to a primitive double; this branch is reached only after the check above
                // found a value.
                parcel.writeDouble(InjectionUtil.getField(Double.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "confidenceScore"));
            }
            if (InjectionUtil.getField(Boolean.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "isValidAddress") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // A Boolean takes two ints, the marker 1 and then 1 for true or 0 for false. TRUE
                // writes 1,1, FALSE writes 1,0 and null writes only -1.
                parcel.writeInt(InjectionUtil.getField(Boolean.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "isValidAddress") ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "delhiveryAddressFixId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // An id of 42 writes the int 1 and then the long 42; a null id writes only -1, so
                // the reader consumes no long.
                parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "delhiveryAddressFixId"));
            }
            // pincodes comes last, so read must take it after the id block.
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "pincodes"));
        }
    }

    public static com.ixneto.orders.DelhiveryAddFixDetails read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        if (objectTracker.containsKey(identity)) {
            if (objectTracker.isReserved(identity)) {
                // A reserved key marks an object still being built, so reading stops instead of
                // returning an incomplete instance.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.orders.DelhiveryAddFixDetails) objectTracker.get(identity);
        }
        // Reserve a slot before reading so that instance loops can be detected
        int reservation = objectTracker.reserve();
        com.ixneto.orders.DelhiveryAddFixDetails delhiveryAddFixDetails = new com.ixneto.orders.DelhiveryAddFixDetails();
        objectTracker.put(reservation, delhiveryAddFixDetails);
        InjectionUtil.setField(DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "addressCode", parcel.readString());
        Double confidenceScore;
        // Any negative marker means null. write emits only -1 or 1, so 1 means a double follows.
        if (parcel.readInt() < 0) {
            confidenceScore = null;
        } else {
            confidenceScore = parcel.readDouble();
        }
        InjectionUtil.setField(DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "confidenceScore", confidenceScore);
        Boolean isValidAddress;
        if (parcel.readInt() < 0) {
            isValidAddress = null;
        } else {
            // Only 1 reads as true; 0 or any other value becomes false.
            isValidAddress = parcel.readInt() == 1;
        }
        InjectionUtil.setField(DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "isValidAddress", isValidAddress);
        Long delhiveryAddressFixId;
        // The marker must be read before the long. Skipping it would shift every later read, and
        // pincodes would come from the wrong position.
        if (parcel.readInt() < 0) {
            delhiveryAddressFixId = null;
        } else {
            delhiveryAddressFixId = parcel.readLong();
        }
        InjectionUtil.setField(DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "delhiveryAddressFixId", delhiveryAddressFixId);
        InjectionUtil.setField(DelhiveryAddFixDetails.class, delhiveryAddFixDetails, "pincodes", parcel.readString());
        // Registered under the written identity so that later back references in the same read
        // resolve here.
        objectTracker.put(identity, delhiveryAddFixDetails);
        return delhiveryAddFixDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<com.ixneto.orders.DelhiveryAddFixDetails$$Parcelable> CREATOR = new Creator<com.ixneto.orders.DelhiveryAddFixDetails$$Parcelable>() {
        @Override
        public com.ixneto.orders.DelhiveryAddFixDetails$$Parcelable[] newArray(int size) {
            return new com.ixneto.orders.DelhiveryAddFixDetails$$Parcelable[size];
        }

        @Override
        public com.ixneto.orders.DelhiveryAddFixDetails$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh tracker for every restore, matching writeToParcel.
            return new com.ixneto.orders.DelhiveryAddFixDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
