/*
 * Lets an AvailabilityShipping travel through an Android Parcel by reading and writing its two
 * private string fields through reflection with InjectionUtil. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and pass it to the static write and read, which other code can
 * also call with a shared tracker. write emits an identity int, then buyerPincode, then
 * paymentMode, and read must consume the same sequence in the same order. The identity lets an
 * instance already seen in the same stream be stored as a back reference instead of being copied
 * again.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AvailabilityShipping$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.orders.AvailabilityShipping> {

    private com.ixneto.orders.AvailabilityShipping availabilityShipping$$0;

    public AvailabilityShipping$$Parcelable(com.ixneto.orders.AvailabilityShipping availabilityShipping) {
        availabilityShipping$$0 = availabilityShipping;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new tracker per call means identities are shared only within this one write.
        write(availabilityShipping$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.ixneto.orders.AvailabilityShipping getParcel() {
        return availabilityShipping$$0;
    }

    public static void write(com.ixneto.orders.AvailabilityShipping availabilityShipping, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // getKey gives -1 when this object has not yet been written with this tracker; any other
        // value is the key from the earlier write.
        int identity = objectTracker.getKey(availabilityShipping);
        if (identity != -1) {
            // Already written: only the back reference is stored
            parcel.writeInt(identity);
        } else {
            // The key returned by put is written first so that read can register the rebuilt
            // object under the same number.
            int newIdentity = objectTracker.put(availabilityShipping);
            parcel.writeInt(newIdentity);
            // The field order here must match the setField order in read; swapping either side
            // would swap the two values on restore.
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.AvailabilityShipping.class, availabilityShipping, "buyerPincode"));
            parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.AvailabilityShipping.class, availabilityShipping, "paymentMode"));
        }
    }

    public static com.ixneto.orders.AvailabilityShipping read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        if (objectTracker.containsKey(identity)) {
            // A reserved key belongs to an object that is still being built further up the stack,
            // so it cannot be handed back complete.
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.orders.AvailabilityShipping) objectTracker.get(identity);
        }
        // Reserve a slot before reading so that instance loops can be detected
        int reservation = objectTracker.reserve();
        com.ixneto.orders.AvailabilityShipping availabilityShipping = new com.ixneto.orders.AvailabilityShipping();
        objectTracker.put(reservation, availabilityShipping);
        InjectionUtil.setField(AvailabilityShipping.class, availabilityShipping, "buyerPincode", parcel.readString());
        InjectionUtil.setField(AvailabilityShipping.class, availabilityShipping, "paymentMode", parcel.readString());
        // Registers the finished object under the identity that was written, so later back
        // references in the same stream resolve to it.
        objectTracker.put(identity, availabilityShipping);
        return availabilityShipping;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    public static final Creator<com.ixneto.orders.AvailabilityShipping$$Parcelable> CREATOR = new Creator<com.ixneto.orders.AvailabilityShipping$$Parcelable>() {
        @Override
        public com.ixneto.orders.AvailabilityShipping$$Parcelable[] newArray(int size) {
            return new com.ixneto.orders.AvailabilityShipping$$Parcelable[size];
        }

        @Override
        public com.ixneto.orders.AvailabilityShipping$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level restore starts with an empty tracker, matching writeToParcel.
            return new com.ixneto.orders.AvailabilityShipping$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };
}
