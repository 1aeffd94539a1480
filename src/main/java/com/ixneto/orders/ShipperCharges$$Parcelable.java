/*
 * Flattens a ShipperCharges into an Android Parcel and rebuilds it. Each object is prefixed with
 * an int id from an IdentityCollection, so an object already written in the same pass is emitted
 * as its id alone and read hands back the earlier instance. The five long fields are read and
 * written by name through InjectionUtil in the fixed order shipperId, weightUsed, codCharge,
 * totalShipmentCharges, shippingCharge. ShipperCharges has no setters, so read fills its fields
 * this way.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShipperCharges$$Parcelable implements Parcelable, ParcelWrapper<ShipperCharges> {

    private ShipperCharges shipperCharges;

    public ShipperCharges$$Parcelable(ShipperCharges shipperCharges) {
        this.shipperCharges = shipperCharges;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ShipperCharges$$Parcelable.write(shipperCharges, parcel, flags, new IdentityCollection());
    }

    /**
     * Takes the identity map as a parameter so a caller writing a larger object can share one map.
     * Example: the first time a given charges object is seen, put assigns it an id, which is
     * written followed by the five longs; a repeat with the same map writes only the id.
     */
    public static void write(ShipperCharges shipperCharges, Parcel parcel, int flags, IdentityCollection __key_to_id_map) {
        int __key_to_id_map_find;
        __key_to_id_map_find = __key_to_id_map.getKey(shipperCharges);
        if (__key_to_id_map_find != -1) {
            parcel.writeInt(__key_to_id_map_find);
        } else {
            parcel.writeInt(__key_to_id_map.put(shipperCharges));

            Class<Long> longType = long.class;
            // The order of these writes is the parcel layout. read takes the longs back in the
            // same sequence, so reordering one side alone silently swaps values such as codCharge
            // and shippingCharge.
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperCharges.class, shipperCharges, "shipperId"));
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperCharges.class, shipperCharges, "weightUsed"));
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperCharges.class, shipperCharges, "codCharge"));
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperCharges.class, shipperCharges, "totalShipmentCharges"));
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperCharges.class, shipperCharges, "shippingCharge"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ShipperCharges getParcel() {
        return shipperCharges;
    }

    public static final Parcelable.Creator<ShipperCharges$$Parcelable> CREATOR = new Parcelable.Creator<ShipperCharges$$Parcelable>() {
        @Override
        public ShipperCharges$$Parcelable createFromParcel(Parcel parcel) {
            return new ShipperCharges$$Parcelable(ShipperCharges$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ShipperCharges$$Parcelable[] newArray(int size) {
            return new ShipperCharges$$Parcelable[size];
        }
    };

    /**
     * A known id returns the earlier instance; a reserved id means that object is still being
     * built and the read throws.
     */
    public static ShipperCharges read(Parcel parcel, IdentityCollection __key_to_parcelable_map) {
        ShipperCharges shipperCharges;
        int __id;
        __id = parcel.readInt();
        if (__key_to_parcelable_map.containsKey(__id)) {
            if (__key_to_parcelable_map.isReserved(__id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShipperCharges) __key_to_parcelable_map.get(__id);
        } else {
            int __assigned_id;
            __assigned_id = __key_to_parcelable_map.reserve();
            // Registered under a reserved slot before the fields are read, and under the parcel's
            // id once they are all set.
            shipperCharges = new ShipperCharges();
            __key_to_parcelable_map.put(__assigned_id, shipperCharges);

            InjectionUtil.setField(ShipperCharges.class, shipperCharges, "shipperId", parcel.readLong());
            InjectionUtil.setField(ShipperCharges.class, shipperCharges, "weightUsed", parcel.readLong());
            InjectionUtil.setField(ShipperCharges.class, shipperCharges, "codCharge", parcel.readLong());
            InjectionUtil.setField(ShipperCharges.class, shipperCharges, "totalShipmentCharges", parcel.readLong());
            InjectionUtil.setField(ShipperCharges.class, shipperCharges, "shippingCharge", parcel.readLong());
            __key_to_parcelable_map.put(__id, shipperCharges);
        }
        return shipperCharges;
    }
}
