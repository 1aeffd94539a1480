/*
 * Moves a StoreCustomer across an Android Parcel by reading and writing its private fields by name
 * through InjectionUtil. writeToParcel and CREATOR each start a fresh IdentityCollection and pass
 * it to the static write and read, which other wrappers can also call with a shared tracker. Each
 * object is prefixed by an int id. An object the tracker has already seen is written as that id
 * alone and read back as the same instance. The field order in write and read must match exactly,
 * because the Parcel carries no field names.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StoreCustomer$$Parcelable
    implements Parcelable, ParcelWrapper<StoreCustomer>
{

    /**
     * The wrapped customer; writeToParcel sends it and getParcel hands it back.
     */
    private StoreCustomer storeCustomer$$0;

    public static final StoreCustomer$$Parcelable.Creator<StoreCustomer$$Parcelable> CREATOR = new Creator<StoreCustomer$$Parcelable>() {
        @Override
        public StoreCustomer$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A new tracker per unparcel means ids are only matched within this one Parcel.
            return new StoreCustomer$$Parcelable(StoreCustomer$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public StoreCustomer$$Parcelable[] newArray(int size) {
            return new StoreCustomer$$Parcelable[size] ;
        }
    };

    public StoreCustomer$$Parcelable(StoreCustomer storeCustomer$$0) {
        this.storeCustomer$$0 = storeCustomer$$0;
    }

    @Override
    public StoreCustomer getParcel() {
        return storeCustomer$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(storeCustomer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(StoreCustomer o, Parcel parcel$$1, int flags, IdentityCollection objectTracker$$2) {
        // A key other than -1 means this tracker already wrote the object, so only its id is
        // emitted and the fields are skipped.
        int identityForO$$0 = objectTracker$$2.getKey(o);
        if (identityForO$$0 != -1) {
            parcel$$1.writeInt(identityForO$$0);
            return;
        }
        parcel$$1.writeInt(objectTracker$$2.put(o));
        // Field names are passed as strings, so renaming a StoreCustomer field breaks this lookup
        // at run time rather than at compile time.
        String custPhone = InjectionUtil.getField(String.class, StoreCustomer.class, o, "customerPhone");
        parcel$$1.writeString(custPhone);
        long custOrderVal = InjectionUtil.getField(Long.class, StoreCustomer.class, o, "customerOrderCount");
        parcel$$1.writeLong(custOrderVal);
        // The BigDecimal sales count goes through Java serialization, and read casts it back to
        // BigDecimal.
        Serializable custSalesVal = InjectionUtil.getField(Serializable.class, StoreCustomer.class, o, "customerSalesCount");
        parcel$$1.writeSerializable(custSalesVal);
        String custEmail = InjectionUtil.getField(String.class, StoreCustomer.class, o, "customerEmail");
        parcel$$1.writeString(custEmail);
        // Booleans travel as ints, 1 for true and 0 for false, and read treats only 1 as true.
        parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, StoreCustomer.class, o, "isEmailSelected"))?1:0);
        long custId = InjectionUtil.getField(Long.class, StoreCustomer.class, o, "customerId");
        parcel$$1.writeLong(custId);
        parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, StoreCustomer.class, o, "isPhoneSelected"))?1:0);
        String custName = InjectionUtil.getField(String.class, StoreCustomer.class, o, "customerName");
        parcel$$1.writeString(custName);
    }

    public static StoreCustomer read(Parcel parcel$$3, IdentityCollection objectTracker$$3) {
        int id$$2 = parcel$$3 .readInt();
        // An id that is still reserved means its object is referred to from inside its own
        // construction, so the code throws rather than return an unfinished instance.
        if (objectTracker$$3.containsKey(id$$2)) {
            if (objectTracker$$3 .isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StoreCustomer) objectTracker$$3.get(id$$2));
        }
        int id$$3 = objectTracker$$3.reserve();
        final StoreCustomer storeCustomer$$1 = new StoreCustomer();
        objectTracker$$3.put(id$$3, storeCustomer$$1);
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "customerPhone", parcel$$3.readString());
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "customerOrderCount", parcel$$3.readLong());
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "customerSalesCount", (BigDecimal) parcel$$3.readSerializable());
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "customerEmail", parcel$$3.readString());
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "isEmailSelected", parcel$$3.readInt() == 1);
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "customerId", parcel$$3.readLong());
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "isPhoneSelected", parcel$$3.readInt() == 1);
        InjectionUtil.setField(StoreCustomer.class, storeCustomer$$1, "customerName", parcel$$3.readString());
        // Storing the finished customer under the id read from the Parcel means a later occurrence
        // of that id returns this instance instead of a copy, for example when the same customer
        // is written twice.
        objectTracker$$3.put(id$$2, storeCustomer$$1);
        return storeCustomer$$1;
    }
}
