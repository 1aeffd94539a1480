/*
 * Moves an AvailabilityShippingDetails through an Android Parcel, copying buyerPincode,
 * paymentMode, shop101ShippingAvailable and maxCodAmount by reflection with InjectionUtil. The
 * static write emits an identity int followed by the four fields, and read consumes them in the
 * same order, so the two lists must change together. An IdentityCollection, created fresh for each
 * top-level writeToParcel or createFromParcel call, maps each object to an int so that repeats
 * become back references. The transient isShippingAvailableOverall and
 * shippingNotAvailableReasonCode are not written, so a restored object holds false and -1.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AvailabilityShippingDetails$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.orders.AvailabilityShippingDetails> {

    private com.ixneto.orders.AvailabilityShippingDetails availabilityShippingDetails$$0;

    public AvailabilityShippingDetails$$Parcelable(com.ixneto.orders.AvailabilityShippingDetails availabilityShippingDetails) {
        availabilityShippingDetails$$0 = availabilityShippingDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(availabilityShippingDetails$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.ixneto.orders.AvailabilityShippingDetails getParcel() {
        return availabilityShippingDetails$$0;
    }

    public static void write(com.ixneto.orders.AvailabilityShippingDetails availabilityShippingDetails, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // -1 means this object has not yet been written with this tracker.
        int identity = objectTracker.getKey(availabilityShippingDetails);
        if (identity != -1) {
            // Already written: only the back reference is stored
            parcel.writeInt(identity);
        } else {
            // put assigns the key that read will later use to register the rebuilt object.
            int newIdentity = objectTracker.put(availabilityShippingDetails);
            parcel.writeInt(newIdentity);
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.AvailabilityShippingDetails.class, availabilityShippingDetails, "buyerPincode"));
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.AvailabilityShippingDetails.class, availabilityShippingDetails, "paymentMode"));
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.AvailabilityShippingDetails.class, availabilityShippingDetails, "shop101ShippingAvailable"));
            // BigDecimal is Serializable, so maxCodAmount goes through writeSerializable rather
            // than a primitive write.
            parcel.writeSerializable(InjectionUtil.getField(Serializable.class, com.ixneto.orders.AvailabilityShippingDetails.class, availabilityShippingDetails, "maxCodAmount"));
        }
    }

    public static com.ixneto.orders.AvailabilityShippingDetails read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        if (objectTracker.containsKey(identity)) {
            // A reserved key marks an object still under construction; rebuilding it would loop,
            // so reading stops with an exception.
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.orders.AvailabilityShippingDetails) objectTracker.get(identity);
        }
        // Reserve a slot before reading so that instance loops can be detected
        int reservation = objectTracker.reserve();
        // Built with the no-argument constructor, so the transient fields start at their declared
        // defaults of false and -1.
        com.ixneto.orders.AvailabilityShippingDetails availabilityShippingDetails = new com.ixneto.orders.AvailabilityShippingDetails();
        objectTracker.put(reservation, availabilityShippingDetails);
        InjectionUtil.setField(AvailabilityShippingDetails.class, availabilityShippingDetails, "buyerPincode", parcel.readString());
        InjectionUtil.setField(AvailabilityShippingDetails.class, availabilityShippingDetails, "paymentMode", parcel.readString());
        InjectionUtil.setField(AvailabilityShippingDetails.class, availabilityShippingDetails, "shop101ShippingAvailable", parcel.readString());
        // The cast back to BigDecimal matches what write stored; a different Serializable in this
        // slot would raise ClassCastException.
        InjectionUtil.setField(AvailabilityShippingDetails.class, availabilityShippingDetails, "maxCodAmount", (BigDecimal) parcel.readSerializable());
        // Registered under the written identity so that later back references in the same read
        // resolve to this object.
        objectTracker.put(identity, availabilityShippingDetails);
        return availabilityShippingDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<com.ixneto.orders.AvailabilityShippingDetails$$Parcelable> CREATOR = new Creator<com.ixneto.orders.AvailabilityShippingDetails$$Parcelable>() {
        @Override
        public com.ixneto.orders.AvailabilityShippingDetails$$Parcelable[] newArray(int size) {
            return new com.ixneto.orders.AvailabilityShippingDetails$$Parcelable[size];
        }

        @Override
        public com.ixneto.orders.AvailabilityShippingDetails$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh tracker for every restore, matching writeToParcel.
            return new com.ixneto.orders.AvailabilityShippingDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
