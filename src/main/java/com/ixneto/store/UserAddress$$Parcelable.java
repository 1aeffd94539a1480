/*
 * Lets a UserAddress cross Android Parcel boundaries by flattening its fields into a Parcel in one
 * fixed order and rebuilding a new instance from that same order. writeToParcel and CREATOR each
 * start a fresh Parceler IdentityCollection, which the static write and read methods use to give
 * every instance an integer identity. An instance met again with the same collection is written as
 * its identity alone, and read returns the instance already stored for it. Nullable Boolean and
 * Long fields are preceded by an int marker, so null survives the round trip.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserAddress$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.store.UserAddress>
{


    /**
     * Android finds this static field by the name CREATOR to rebuild the wrapper, and each
     * createFromParcel uses a new IdentityCollection, so identities only mean something within one
     * parcel.
     */
    public static final Parcelable.Creator<UserAddress$$Parcelable> CREATOR = new Parcelable.Creator<UserAddress$$Parcelable>() {


        @Override
        public UserAddress$$Parcelable[] newArray(int size) {
            return new UserAddress$$Parcelable[size] ;
        }

        @Override
        public UserAddress$$Parcelable createFromParcel(Parcel parcel) {
            return new UserAddress$$Parcelable(UserAddress$$Parcelable.read(parcel, new IdentityCollection()));
        }

    }
    ;
    /**
     * The wrapped instance, set by the constructor and handed back by getParcel.
     */
    private UserAddress userAddress;

    public UserAddress$$Parcelable(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * Must consume values in exactly the order write produced them; any field added, removed or
     * reordered in one method without the other makes every later value read the wrong bytes.
     */
    public static UserAddress read(Parcel parcel, IdentityCollection map) {
        int identity = parcel .readInt();
        // An instance already seen in this parcel is referenced by its identity index
        if (map.containsKey(identity)) {
            // A reserved identity aborts the read with ParcelerRuntimeException instead of
            // returning an instance.
            if (map.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((UserAddress) map.get(identity));
        }
        // The empty instance is registered before its fields are read, so references to it met
        // while reading resolve to this object.
        int id = map.reserve();
        UserAddress address = new UserAddress();
        map.put(id, address);
        Boolean isDefault;
        Long userLocationId;
        Boolean guestUser;
        ((UserAddress) address).setUserAddress(parcel .readString());
        ((UserAddress) address).setUserCity(parcel .readString());
        // A negative marker means the Boolean was null and no value follows; otherwise the next
        // int gives the value, where 1 is true and any other value false, e.g. markers -1 gives
        // null and 1 then 0 gives false.
        int defaultMarker = parcel .readInt();
        if (defaultMarker < 0) {
            isDefault = null;
        } else {
            isDefault = parcel .readInt() == 1;
        }
        ((UserAddress) address).setDefault(isDefault);
        ((UserAddress) address).setUserPincode(parcel .readString());
        ((UserAddress) address).setAddress(parcel .readString());
        // Same scheme for the Long: -1 alone gives null, while 1 followed by the long 42 gives 42.
        int locationIdMarker = parcel .readInt();
        if (locationIdMarker < 0) {
            userLocationId = null;
        } else {
            userLocationId = parcel .readLong();
        }
        ((UserAddress) address).setUserLocationId(userLocationId);
        ((UserAddress) address).setUserAddressLine2(parcel .readString());
        ((UserAddress) address).setUserAddressLandmark(parcel .readString());
        ((UserAddress) address).setUserMobileNumber(parcel .readString());
        int guestUserMarker = parcel .readInt();
        if (guestUserMarker < 0) {
            guestUser = null;
        } else {
            guestUser = parcel .readInt() == 1;
        }
        ((UserAddress) address).setGuestUser(guestUser);
        ((UserAddress) address).setUserName(parcel .readString());
        ((UserAddress) address).setCompleteAddress(parcel .readString());
        // Also stored under the identity read from the parcel, so later references to that index
        // return this same object.
        map.put(identity, address);
        return address;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no special objects such as file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(userAddress, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity, then the fields in the order read expects them.
     */
    public static void write(UserAddress address, Parcel parcel, int flags, IdentityCollection map) {
        int identity = map .getKey(address);
        if (identity == -1) {
            // Register the new instance and write its identity index before its fields
            // The index is the list position just added, e.g. 0 for the first address written with
            // this map.
            parcel .writeInt(map.put(address));
            parcel .writeString(address.getUserAddress());
            parcel .writeString(address.getUserCity());
            // A null Boolean is written as -1 alone; true is written as 1 then 1.
            if (address.getDefault() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(address.getDefault()  ? 1 : 0);
            }
            parcel .writeString(address.getUserPincode());
            parcel .writeString(address.getAddress());
            // A null Long is written as -1 alone; a value of 42 is written as 1 then the long 42.
            if (address.getUserLocationId() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeLong((java.lang.Long) address.getUserLocationId());
            }
            parcel .writeString(address.getUserAddressLine2());
            parcel .writeString(address.getUserAddressLandmark());
            parcel .writeString(address.getUserMobileNumber());
            if (address.getGuestUser() == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(address.getGuestUser()  ? 1 : 0);
            }
            parcel .writeString(address.getUserName());
            parcel .writeString(address.getCompleteAddress());
        } else {
            // Already written with this map, so only its index goes out and read hands back the
            // stored instance.
            parcel .writeInt(identity);
        }
    }

    @Override
    public UserAddress getParcel() {
        return userAddress;
    }

}
