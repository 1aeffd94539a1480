/*
 * Moves a BuyerOrderPaymentOptions instance through an Android Parcel by wrapping it and writing
 * or reading its eleven fields one at a time through FieldAccess, which takes each field's name as
 * a string. writeToParcel and createFromParcel each start a fresh Parceler IdentityCollection,
 * which numbers instances so that an object met twice within one parcel is written once and
 * afterwards referenced by id. write and read must visit the fields in the same order with
 * matching types, because a Parcel carries no field names.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;

import app.util.reflect.FieldAccess;

public class BuyerOrderPaymentOptions$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<com.ixneto.BuyerOrderPaymentOptions> {

    /**
     * Android finds this static CREATOR by name when it rebuilds the wrapper; createFromParcel
     * rebuilds the options through read and wraps the result.
     */
    public static final Creator<BuyerOrderPaymentOptions$$Parcelable> CREATOR = new Creator<BuyerOrderPaymentOptions$$Parcelable>() {
        @Override
        public BuyerOrderPaymentOptions$$Parcelable createFromParcel(Parcel parcel) {
            return new BuyerOrderPaymentOptions$$Parcelable(BuyerOrderPaymentOptions$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public BuyerOrderPaymentOptions$$Parcelable[] newArray(int size) {
            return new BuyerOrderPaymentOptions$$Parcelable[size];
        }
    };
    private com.ixneto.BuyerOrderPaymentOptions buyerOrderPaymentOptions;

    public BuyerOrderPaymentOptions$$Parcelable(com.ixneto.BuyerOrderPaymentOptions wrappedOptions) {
        buyerOrderPaymentOptions = wrappedOptions;
    }

    /**
     * Reads the id that write put first. An id already in the tracker returns the instance rebuilt
     * earlier in this parcel, and an id that is reserved but unfilled stops reading with
     * ParcelerRuntimeException.
     */
    public static com.ixneto.BuyerOrderPaymentOptions read(Parcel parcel, IdentityCollection tracker) {
        com.ixneto.BuyerOrderPaymentOptions options;
        int i = parcel.readInt();
        if (tracker.containsKey(i)) {
            if (tracker.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.ixneto.BuyerOrderPaymentOptions) tracker.get(i);
        }
        // The new instance is registered before its fields are read, so the instance is already
        // known while its fields are being filled.
        int reservedId = tracker.reserve();
        options = new com.ixneto.BuyerOrderPaymentOptions();
        tracker.put(reservedId, options);
        // The boolean travels as an int that write sets to 1 or 0; any value other than 1 reads as
        // false.
        boolean isGstApplied = parcel.readInt() == 1;
        // The field names are plain strings, so renaming a field in BuyerOrderPaymentOptions
        // without changing the names here is not caught by the compiler.
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "isGstApplied", isGstApplied);
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalSelfCollectionPriceWithoutTax", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalOnlinePaymentPrice", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalCodPaymentPrice", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalSelfCollectionPaymentPrice", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "selfCollectionGst", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "codGst", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "comment", parcel.readString());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "onlinePaymentGst", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalCodPaymentPriceWithoutTax", (java.math.BigDecimal) parcel.readSerializable());
        FieldAccess.setField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalOnlinePaymentPriceWithoutTax", (java.math.BigDecimal) parcel.readSerializable());
        // This also registers the instance under the id taken from the parcel, so later
        // occurrences of that id in the same parcel return this instance.
        tracker.put(i, options);
        return options;
    }

    /**
     * Writes only the id when this tracker has already seen the object; otherwise it writes a new
     * id followed by the fields. For example, one instance written twice through the same tracker
     * produces its fields once and then a bare id.
     */
    public static void write(com.ixneto.BuyerOrderPaymentOptions options, Parcel parcel, int flags, IdentityCollection tracker) {
        int existingId = tracker.getKey(options);
        if (existingId != -1)
            parcel.writeInt(existingId);
        else {
            parcel.writeInt(tracker.put(options));
            parcel.writeInt(((Boolean) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "isGstApplied")).booleanValue() ? 1 : 0);
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalSelfCollectionPriceWithoutTax"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalOnlinePaymentPrice"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalCodPaymentPrice"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalSelfCollectionPaymentPrice"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "selfCollectionGst"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "codGst"));
            // comment is the only String field; it uses writeString and is read back with
            // readString at the same position.
            parcel.writeString((String) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "comment"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "onlinePaymentGst"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalCodPaymentPriceWithoutTax"));
            parcel.writeSerializable((java.io.Serializable) FieldAccess.getField(com.ixneto.BuyerOrderPaymentOptions.class, options, "totalOnlinePaymentPriceWithoutTax"));
        }
    }

    @Override
    public int describeContents() {
        // A value of 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // A fresh IdentityCollection on each call means shared instances are tracked only within
        // this single write.
        write(buyerOrderPaymentOptions, parcel, flags, new org.parceler.IdentityCollection());
    }

    @Override
    public com.ixneto.BuyerOrderPaymentOptions getParcel() {
        // Returns the wrapped instance, which the constructor or createFromParcel supplied.
        return buyerOrderPaymentOptions;
    }

}
