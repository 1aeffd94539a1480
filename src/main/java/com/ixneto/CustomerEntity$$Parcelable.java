/*
 * Carries a CustomerEntity across an Android Parcel by reading and writing its ten private fields
 * through InjectionUtil by name. The static write and read must keep one order: address,
 * isDefault, pincode, gender, email-valid flag, phone, email, mobile number, name, email-verified
 * flag. One IdentityCollection is shared down each call chain and gives every entity an int
 * identity. An entity repeated in one parcel is thus written once and restored as a single
 * instance. writeToParcel and the CREATOR each start that chain afresh.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class CustomerEntity$$Parcelable
    implements Parcelable, ParcelWrapper<CustomerEntity>
{

    private CustomerEntity customerEntity$$0;
    public final static Parcelable.Creator<CustomerEntity$$Parcelable> CREATOR = new Creator<CustomerEntity$$Parcelable>() {


        @Override
        public CustomerEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new CustomerEntity$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CustomerEntity$$Parcelable[] newArray(int size) {
            return new CustomerEntity$$Parcelable[size] ;
        }

    }
    ;

    public CustomerEntity$$Parcelable(CustomerEntity customerEntity$$2) {
        customerEntity$$0 = customerEntity$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(customerEntity$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(CustomerEntity customerEntity$$2, Parcel parcel$$3, int flags$$1, IdentityCollection objectTracker$$1) {
        // A key of -1 means this entity is new to the pass; otherwise only its identity is
        // written.
        int identity$$1 = objectTracker$$1 .getKey(customerEntity$$2);
        if (identity$$1 != -1) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            identity$$1 = objectTracker$$1 .put(customerEntity$$2);
            parcel$$3 .writeInt(identity$$1);
            // This sequence is the wire format. read consumes the values by position, with no
            // names or tags, so moving or adding a field on one side only shifts every later
            // value.
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "userAddress")));
            // isDefault is a String field, so it goes through writeString, unlike the two boolean
            // flags.
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "isDefault")));
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "userPincode")));
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "gender")));
            // getField returns a boxed Boolean, which is unboxed here and encoded as 1 or 0.
            parcel$$3 .writeInt((InjectionUtil.getField(Boolean.class, CustomerEntity.class,customerEntity$$2, "isEmailValid")) ? 1 : 0);
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "userPhone")));
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "userEmail")));
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "userMobileNumber")));
            parcel$$3 .writeString((InjectionUtil.getField(String.class, CustomerEntity.class,customerEntity$$2, "userName")));
            parcel$$3 .writeInt((InjectionUtil.getField(Boolean.class, CustomerEntity.class,customerEntity$$2, "isEmailVerified")) ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public CustomerEntity getParcel() {
        return customerEntity$$0;
    }

    public static CustomerEntity read(Parcel parcel$$4, IdentityCollection objectTracker$$2) {
        int identity$$2 = parcel$$4 .readInt();
        CustomerEntity customerEntity$$1;
        if (objectTracker$$2 .containsKey(identity$$2)) {
            // A known identity that is still only reserved makes read throw instead of returning
            // that entry.
            if (objectTracker$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            customerEntity$$1 = ((CustomerEntity) objectTracker$$2 .get(identity$$2));
        } else {
            int identity$$3 = objectTracker$$2 .reserve();
            // The empty entity is registered under a reserved slot before any field is read.
            customerEntity$$1 = new CustomerEntity();
            objectTracker$$2 .put(identity$$3, customerEntity$$1);
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "userAddress", ((String) parcel$$4 .readString()));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "isDefault", ((String) parcel$$4 .readString()));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "userPincode", ((String) parcel$$4 .readString()));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "gender", ((String) parcel$$4 .readString()));
            // Only 1 becomes true; any other int reads back as false.
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "isEmailValid", (parcel$$4 .readInt() == 1));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "userPhone", ((String) parcel$$4 .readString()));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "userEmail", ((String) parcel$$4 .readString()));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "userMobileNumber", ((String) parcel$$4 .readString()));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "userName", ((String) parcel$$4 .readString()));
            InjectionUtil.setField(CustomerEntity.class, customerEntity$$1, "isEmailVerified", (parcel$$4 .readInt() == 1));
            // Registering the entity under the stream's identity lets later back-references to
            // that number return this instance.
            objectTracker$$2 .put(identity$$2, customerEntity$$1);
        }
        return customerEntity$$1;
    }

}
