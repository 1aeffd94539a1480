/*
 * Flattens a PickupOrder into an Android Parcel and rebuilds it, wrapping the order so it can be
 * passed wherever a Parcelable is accepted. write and read mirror each other. Each object is
 * preceded by an int id from an IdentityCollection, and an object already seen in the same pass is
 * written as that id alone, so shared references come back as one instance. Fields are read and
 * written by name through InjectionUtil, not through PickupOrder's getters and setters. The nested
 * dimensions go through VolumetricDimens$$Parcelable with the same identity map. Any change to the
 * field order in write must be made identically in read.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PickupOrder$$Parcelable implements Parcelable, ParcelWrapper<PickupOrder> {

    private PickupOrder pickupOrder;

    public PickupOrder$$Parcelable(PickupOrder pickupOrder) {
        this.pickupOrder = pickupOrder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity map, and CREATOR reads with a fresh map
        // too, so ids only need to match within one parcel.
        PickupOrder$$Parcelable.write(pickupOrder, parcel, flags, new IdentityCollection());
    }

    /**
     * Static so that a caller writing a larger object can pass its own shared map in. getKey
     * returns -1 for an object not yet written in this pass; otherwise only its id is emitted.
     * Example: if the same order is written twice with one map, the first call writes its new id
     * and all nine fields, and the second writes just that id.
     */
    public static void write(PickupOrder pickupOrder, Parcel parcel, int flags, IdentityCollection __key_to_id_map) {
        int __key_to_id_map_find;
        __key_to_id_map_find = __key_to_id_map.getKey(pickupOrder);
        if (__key_to_id_map_find != -1) {
            parcel.writeInt(__key_to_id_map_find);
        } else {
            parcel.writeInt(__key_to_id_map.put(pickupOrder));

            // The boolean travels as an int, 1 for true and 0 for false; read treats only 1 as
            // true.
            parcel.writeInt((InjectionUtil.getField(Boolean.class, PickupOrder.class, pickupOrder, "agreeToCourierDimensions")).booleanValue() ? 1 : 0);
            Class<Long> longType = long.class;
            // The four longs go in the fixed order pickupLocationId, shipperId, rtoLocationId,
            // pickupWeight, and read consumes them in the same order. The fields are looked up by
            // name strings, so renaming a field in PickupOrder breaks this at run time rather than
            // at compile time.
            parcel.writeLong(InjectionUtil.getField(Long.class, PickupOrder.class, pickupOrder, "pickupLocationId"));
            parcel.writeLong(InjectionUtil.getField(Long.class, PickupOrder.class, pickupOrder, "shipperId"));
            parcel.writeLong(InjectionUtil.getField(Long.class, PickupOrder.class, pickupOrder, "rtoLocationId"));
            parcel.writeLong(InjectionUtil.getField(Long.class, PickupOrder.class, pickupOrder, "pickupWeight"));
            parcel.writeString(InjectionUtil.getField(String.class, PickupOrder.class, pickupOrder, "pickupDate"));
            parcel.writeString(InjectionUtil.getField(String.class, PickupOrder.class, pickupOrder, "shippingPartner"));
            // The nested dimensions share this identity map, so a VolumetricDimens already written
            // in the same pass is emitted as its id only.
            VolumetricDimens$$Parcelable.write(InjectionUtil.getField(VolumetricDimens.class, PickupOrder.class, pickupOrder, "dimensions"), parcel, flags, __key_to_id_map);
            parcel.writeString(InjectionUtil.getField(String.class, PickupOrder.class, pickupOrder, "pickupTimeSlot"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PickupOrder getParcel() {
        return pickupOrder;
    }

    public static final Parcelable.Creator<PickupOrder$$Parcelable> CREATOR = new Parcelable.Creator<PickupOrder$$Parcelable>() {
        @Override
        public PickupOrder$$Parcelable createFromParcel(Parcel parcel) {
            return new PickupOrder$$Parcelable(PickupOrder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PickupOrder$$Parcelable[] newArray(int size) {
            return new PickupOrder$$Parcelable[size];
        }
    };

    /**
     * Reads the leading id first. An id already in the map returns the instance built earlier,
     * which restores shared references. An id that is only reserved means that object is still
     * being built, and the read throws rather than return a half-made instance.
     */
    public static PickupOrder read(Parcel parcel, IdentityCollection __key_to_parcelable_map) {
        PickupOrder pickupOrder;
        int __id;
        __id = parcel.readInt();
        if (__key_to_parcelable_map.containsKey(__id)) {
            if (__key_to_parcelable_map.isReserved(__id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PickupOrder) __key_to_parcelable_map.get(__id);
        } else {
            int __assigned_id;
            __assigned_id = __key_to_parcelable_map.reserve();
            // The order is created with its no-argument constructor and registered under a
            // reserved slot before any field is read; it is stored under the parcel's id once all
            // fields are set.
            pickupOrder = new PickupOrder();
            __key_to_parcelable_map.put(__assigned_id, pickupOrder);

            boolean agreeToCourierDimensions = (parcel.readInt() == 1);
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "agreeToCourierDimensions", agreeToCourierDimensions);
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "pickupLocationId", parcel.readLong());
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "shipperId", parcel.readLong());
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "rtoLocationId", parcel.readLong());
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "pickupWeight", parcel.readLong());
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "pickupDate", parcel.readString());
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "shippingPartner", parcel.readString());
            // Reading dimensions here, between shippingPartner and pickupTimeSlot, matches its
            // position in write; moving either call alone would misalign every later value.
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "dimensions", VolumetricDimens$$Parcelable.read(parcel, __key_to_parcelable_map));
            InjectionUtil.setField(PickupOrder.class, pickupOrder, "pickupTimeSlot", parcel.readString());
            __key_to_parcelable_map.put(__id, pickupOrder);
        }
        return pickupOrder;
    }
}
