/*
 * Copies a ShippingAddressRequestModel into an Android Parcel and rebuilds it, reading and writing
 * its private fields by name through InjectionUtil. writeToParcel and CREATOR each create a fresh
 * IdentityCollection for the static write/read pair, which shares object identity within one
 * parcel. write emits an identity int and then nine fields; read consumes them in the same order,
 * so adding, removing or reordering a field needs matching changes in both. The transient
 * isSelected flag is not written, so a rebuilt model has it false.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ShippingAddressRequestModel$$Parcelable implements Parcelable, ParcelWrapper<ShippingAddressRequestModel> {

    private ShippingAddressRequestModel shippingAddressRequestModel$$0;

    public ShippingAddressRequestModel$$Parcelable(ShippingAddressRequestModel shippingAddressRequestModel) {
        shippingAddressRequestModel$$0 = shippingAddressRequestModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shippingAddressRequestModel$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public ShippingAddressRequestModel getParcel() {
        return shippingAddressRequestModel$$0;
    }

    public static void write(ShippingAddressRequestModel shippingAddressRequestModel, Parcel parcel, int flags, IdentityCollection identityTracker) {
        // -1 means this instance has not been written yet; otherwise only its id goes out and the
        // fields are skipped.
        int parcelableId = identityTracker.getKey(shippingAddressRequestModel);
        if (parcelableId != -1) {
            parcel.writeInt(parcelableId);
        } else {
            parcelableId = identityTracker.put(shippingAddressRequestModel);
            parcel.writeInt(parcelableId);
            // Field order from here on must mirror read: five strings and one long interleaved
            // with the isDefault int, ending with userName.
            parcel.writeString(InjectionUtil.getField(String.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userCity"));
            // isDefault is stored as 1 or 0; read maps only 1 back to true.
            parcel.writeInt(InjectionUtil.getField(Boolean.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "isDefault") ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userPincode"));
            // userLocationId is a long and must be read with readLong at the same position, or
            // every later string shifts.
            parcel.writeLong(InjectionUtil.getField(long.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userLocationId"));
            parcel.writeString(InjectionUtil.getField(String.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userAddressLine2"));
            parcel.writeString(InjectionUtil.getField(String.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userAddressLandmark"));
            parcel.writeString(InjectionUtil.getField(String.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userMobileNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, ShippingAddressRequestModel.class, shippingAddressRequestModel, "userName"));
        }
    }

    public static ShippingAddressRequestModel read(Parcel parcel, IdentityCollection identityTracker) {
        int id = parcel.readInt();
        // A known id returns the earlier object; a still-reserved id means the object is
        // mid-construction and the read aborts with an instance-loop error.
        if (identityTracker.containsKey(id)) {
            if (identityTracker.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ShippingAddressRequestModel) identityTracker.get(id);
        }
        int parcelId = identityTracker.reserve();
        ShippingAddressRequestModel shippingAddressRequestModel = new ShippingAddressRequestModel();
        // The empty instance is registered before its fields are filled, then stored again under
        // the parcel's id.
        identityTracker.put(parcelId, shippingAddressRequestModel);
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userAddress", parcel.readString());
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userCity", parcel.readString());
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "isDefault", parcel.readInt() == 1);
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userPincode", parcel.readString());
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userLocationId", parcel.readLong());
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userAddressLine2", parcel.readString());
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userAddressLandmark", parcel.readString());
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userMobileNumber", parcel.readString());
        InjectionUtil.setField(ShippingAddressRequestModel.class, shippingAddressRequestModel, "userName", parcel.readString());
        // Stored under the id from the parcel so later back-references in the same parcel resolve
        // to this object.
        identityTracker.put(id, shippingAddressRequestModel);
        return shippingAddressRequestModel;
    }

    public static final Creator<ShippingAddressRequestModel$$Parcelable> CREATOR = new Creator<ShippingAddressRequestModel$$Parcelable>() {
        @Override
        public ShippingAddressRequestModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh tracker per read confines identity sharing to this parcel.
            return new ShippingAddressRequestModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ShippingAddressRequestModel$$Parcelable[] newArray(int size) {
            return new ShippingAddressRequestModel$$Parcelable[size];
        }
    };
}
