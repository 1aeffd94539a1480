/*
 * Converts a ShippingCharges to and from a Parcel. After the object key, it writes three private
 * string fields through InjectionUtil in the order shipmentCharges, shippingCharges, codCharges,
 * and reads them back in that same order. A shared IdentityCollection lets an instance met again
 * be written as just its key and restored as the same object.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ShippingCharges$$Parcelable
    implements Parcelable, ParcelWrapper<ShippingCharges>
{

    private ShippingCharges shippingCharges$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        write(shippingCharges$$0, parcel, i, new IdentityCollection());
    }

    public static void write(ShippingCharges shippingcharges, Parcel parcel, int i, IdentityCollection parcelobjecttracker)
    {
        // -1 means the object has not yet been written; any other key is written alone as a
        // back-reference.
        int j = parcelobjecttracker.getKey(shippingcharges);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelobjecttracker.put(shippingcharges));
            // This write order must match the read order below. Because all three fields are
            // strings, swapping two lines would silently put one charge into another field.
            parcel.writeString(InjectionUtil.getField(String.class, ShippingCharges.class, shippingcharges, "shipmentCharges"));
            parcel.writeString(InjectionUtil.getField(String.class, ShippingCharges.class, shippingcharges, "shippingCharges"));
            parcel.writeString(InjectionUtil.getField(String.class, ShippingCharges.class, shippingcharges, "codCharges"));
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public ShippingCharges getParcel()
    {
        return shippingCharges$$0;
    }

    public ShippingCharges$$Parcelable(ShippingCharges shippingcharges)
    {
        shippingCharges$$0 = shippingcharges;
    }

    public static final android.os.Parcelable.Creator<ShippingCharges$$Parcelable> CREATOR = new android.os.Parcelable.Creator<ShippingCharges$$Parcelable>() {

        public ShippingCharges$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ShippingCharges$$Parcelable(ShippingCharges$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ShippingCharges$$Parcelable[] newArray(int i)
        {
            return new ShippingCharges$$Parcelable[i];
        }

    };

    public static ShippingCharges read(Parcel parcel, IdentityCollection parcelobjecttracker)
    {
        int i = parcel.readInt();
        // A known key returns the earlier instance. A key that is still only reserved means a loop
        // back into an unfinished object and raises an exception.
        if(parcelobjecttracker.containsKey(i))
        {
            if(parcelobjecttracker.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (ShippingCharges)parcelobjecttracker.get(i);
        }
        // A slot is reserved and filled with the blank instance before its strings are read.
        int j = parcelobjecttracker.reserve();
        ShippingCharges shippingcharges = new ShippingCharges();
        parcelobjecttracker.put(j, shippingcharges);
        InjectionUtil.setField(ShippingCharges.class, shippingcharges, "shipmentCharges", parcel.readString());
        InjectionUtil.setField(ShippingCharges.class, shippingcharges, "shippingCharges", parcel.readString());
        InjectionUtil.setField(ShippingCharges.class, shippingcharges, "codCharges", parcel.readString());
        // The object is also filed under the key read from the parcel.
        parcelobjecttracker.put(i, shippingcharges);
        return shippingcharges;
    }

}
