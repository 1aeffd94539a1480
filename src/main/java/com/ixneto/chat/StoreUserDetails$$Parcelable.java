/*
 * Carries a StoreUserDetails through an Android Parcel by writing and reading its one long id.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection for the static write and
 * read. Both must handle the stream in the same order: the identity int first, then the id. An
 * instance seen twice by one tracker is written once and read back as one shared object.
 */
package com.ixneto.chat;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class StoreUserDetails$$Parcelable
        implements Parcelable, ParcelWrapper<StoreUserDetails>
{

    /**
     * createFromParcel rebuilds the wrapped object with a new tracker, so identities never carry
     * across parcels.
     */
    public static final StoreUserDetails$$Parcelable.Creator<StoreUserDetails$$Parcelable> CREATOR = new StoreUserDetails$$Parcelable.Creator<StoreUserDetails$$Parcelable>() {


        public StoreUserDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreUserDetails$$Parcelable(StoreUserDetails$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public StoreUserDetails$$Parcelable[] newArray(int size) {
            return new StoreUserDetails$$Parcelable[size] ;
        }

    }
    ;
    private StoreUserDetails storeUserDetails;

    public StoreUserDetails$$Parcelable(StoreUserDetails storeUserDetails) {
        this.storeUserDetails = storeUserDetails;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        StoreUserDetails$$Parcelable.write(storeUserDetails, parcel, flags, new IdentityCollection());
    }

    public static void write(StoreUserDetails storeUserDetails, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        // getKey returns -1 for an instance this tracker has not seen. Any other value is an
        // earlier identity, and writing just that int lets the reader return the same object.
        int identity = parcelObjectTracker.getKey(storeUserDetails);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = parcelObjectTracker.put(storeUserDetails);
            parcel.writeInt(newIdentity);
            Class<Long> longType = long.class;
            // the field is private, so it is read reflectively
            parcel.writeLong(InjectionUtil.getField(Long.class, StoreUserDetails.class, storeUserDetails, "storeUserId"));
        }
    }

    public static StoreUserDetails read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int identity = parcel.readInt();
        // a known identity refers to an instance already read from this parcel
        if (parcelObjectTracker.containsKey(identity)) {
            if (parcelObjectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StoreUserDetails) parcelObjectTracker.get(identity));
        }
        // The empty instance is stored under a reserved slot before its field is read. It is then
        // stored again under the identity taken from the parcel, so later references to that
        // identity return it.
        int reservedIdentity = parcelObjectTracker.reserve();
        StoreUserDetails storeUserDetails = new StoreUserDetails();
        parcelObjectTracker.put(reservedIdentity, storeUserDetails);
        InjectionUtil.setField(StoreUserDetails.class, storeUserDetails, "storeUserId", parcel.readLong());
        parcelObjectTracker.put(identity, storeUserDetails);
        return storeUserDetails;
    }

    @Override
    public StoreUserDetails getParcel() {
        return storeUserDetails;
    }


}
