/*
 * Flattens a ShipperAvailability into an Android Parcel and rebuilds it. Each object starts with
 * an int id from an IdentityCollection. An object already written in the same pass is emitted as
 * that id only, and read returns the earlier instance for a known id. Fields are accessed by name
 * through InjectionUtil in the fixed order readyTime, shipperId, shippingDate, the time slot list,
 * then cutOffTime, and read must consume them in exactly that order.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShipperAvailability$$Parcelable implements Parcelable, ParcelWrapper<ShipperAvailability> {

    private ShipperAvailability shipperAvailability;

    public ShipperAvailability$$Parcelable(ShipperAvailability shipperAvailability) {
        this.shipperAvailability = shipperAvailability;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a new identity map, matching the new map CREATOR uses to
        // read, so ids are only meaningful inside one parcel.
        ShipperAvailability$$Parcelable.write(shipperAvailability, parcel, flags, new IdentityCollection());
    }

    public static void write(ShipperAvailability shipperAvailability, Parcel parcel, int flags, IdentityCollection __key_to_id_map) {
        int __key_to_id_map_find;
        __key_to_id_map_find = __key_to_id_map.getKey(shipperAvailability);
        if (__key_to_id_map_find != -1) {
            parcel.writeInt(__key_to_id_map_find);
        } else {
            parcel.writeInt(__key_to_id_map.put(shipperAvailability));

            Class<Long> longType = long.class;
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperAvailability.class, shipperAvailability, "readyTime"));
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperAvailability.class, shipperAvailability, "shipperId"));
            parcel.writeString(InjectionUtil.getField(String.class, ShipperAvailability.class, shipperAvailability, "shippingDate"));
            // A null list is marked with size -1, distinct from an empty list's 0, so read gives
            // back null and an empty list respectively. Example: a list of two slots is written as
            // 2 followed by the two strings.
            if (InjectionUtil.getField(List.class, ShipperAvailability.class, shipperAvailability, "timeSlots") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, ShipperAvailability.class, shipperAvailability, "timeSlots")).size());
                // The list is fetched by its Java field name timeSlots, not its JSON name
                // shippingTimeSlots, and the unchecked cast requires that it hold only strings.
                for (String string : (List<String>) InjectionUtil.getField(List.class, ShipperAvailability.class, shipperAvailability, "timeSlots")) {
                    parcel.writeString(string);
                }
            }
            Class<Long> cutOffTimeType = long.class;
            parcel.writeLong(InjectionUtil.getField(Long.class, ShipperAvailability.class, shipperAvailability, "cutOffTime"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ShipperAvailability getParcel() {
        return shipperAvailability;
    }

    public static final Parcelable.Creator<ShipperAvailability$$Parcelable> CREATOR = new Parcelable.Creator<ShipperAvailability$$Parcelable>() {
        @Override
        public ShipperAvailability$$Parcelable createFromParcel(Parcel parcel) {
            return new ShipperAvailability$$Parcelable(ShipperAvailability$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ShipperAvailability$$Parcelable[] newArray(int size) {
            return new ShipperAvailability$$Parcelable[size];
        }
    };

    /**
     * An id already in the map returns the earlier instance; if that id is only reserved, the
     * object is still mid-build and the read throws.
     */
    public static ShipperAvailability read(Parcel parcel, IdentityCollection __key_to_parcelable_map) {
        ShipperAvailability shipperAvailability;
        int __id;
        __id = parcel.readInt();
        if (__key_to_parcelable_map.containsKey(__id)) {
            if (__key_to_parcelable_map.isReserved(__id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShipperAvailability) __key_to_parcelable_map.get(__id);
        } else {
            int __assigned_id;
            // The new instance is registered under a reserved slot before its fields are read and
            // stored under the parcel's id after the last one.
            __assigned_id = __key_to_parcelable_map.reserve();
            shipperAvailability = new ShipperAvailability();
            __key_to_parcelable_map.put(__assigned_id, shipperAvailability);

            InjectionUtil.setField(ShipperAvailability.class, shipperAvailability, "readyTime", parcel.readLong());
            InjectionUtil.setField(ShipperAvailability.class, shipperAvailability, "shipperId", parcel.readLong());
            InjectionUtil.setField(ShipperAvailability.class, shipperAvailability, "shippingDate", parcel.readString());
            int __property_size;
            __property_size = parcel.readInt();
            ArrayList<String> list;
            // Any negative size, not only -1, yields null; otherwise the list is presized and
            // filled with exactly that many strings.
            if (__property_size < 0) {
                list = null;
            } else {
                // Always an ArrayList, whatever List type was written, so a round trip can change
                // the list's class.
                list = new ArrayList<String>(__property_size);
                int __i;
                __i = 0;
                for (; __i < __property_size; __i++) {
                    list.add(parcel.readString());
                }
            }
            InjectionUtil.setField(ShipperAvailability.class, shipperAvailability, "timeSlots", list);
            // cutOffTime is read last because write emits it after the list; reading it earlier
            // would misalign every value after it.
            InjectionUtil.setField(ShipperAvailability.class, shipperAvailability, "cutOffTime", parcel.readLong());
            __key_to_parcelable_map.put(__id, shipperAvailability);
        }
        return shipperAvailability;
    }
}
