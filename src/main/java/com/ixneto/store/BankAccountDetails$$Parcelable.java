/*
 * Lets a BankAccountDetails travel through an Android Parcel by writing nine string fields and one
 * long with the Parceler runtime. writeToParcel and CREATOR start a fresh IdentityCollection and
 * hand off to the static write and read, which share one record layout: an int identity, then, for
 * a first-seen instance, the fields in a fixed order. That order is reason, proprietorshipDocType,
 * accountHolderPAN, bankIFSCCode, bankAccountNumber, upiAddress, storeId, accountHolderName,
 * accountVerificationStatus, status, and read must consume them identically or every later value
 * lands in the wrong field.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BankAccountDetails$$Parcelable
        implements Parcelable, ParcelWrapper<BankAccountDetails> {

    private BankAccountDetails bankAccountDetails;

    public static final Parcelable.Creator<BankAccountDetails$$Parcelable> CREATOR
            = new Creator<BankAccountDetails$$Parcelable>() {
        @Override
        public BankAccountDetails$$Parcelable createFromParcel(Parcel parcel) {
            // Rebuilds the model with a new tracker and wraps it, mirroring writeToParcel.
            return new BankAccountDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public BankAccountDetails$$Parcelable[] newArray(int size) {
            return new BankAccountDetails$$Parcelable[size];
        }

    };

    public BankAccountDetails$$Parcelable(BankAccountDetails bankAccountDetails) {
        this.bankAccountDetails = bankAccountDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(bankAccountDetails, parcel, flags, new IdentityCollection());
    }

    public static void write(BankAccountDetails bankAccountDetails, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // A result of -1 means this tracker has not recorded the instance, so it is given a new
        // identity and written in full.
        int identity = objectTracker.getKey(bankAccountDetails);
        if (identity != -1) {
            // already written: only its identity goes into the parcel
            parcel.writeInt(identity);
        } else {
            identity = objectTracker.put(bankAccountDetails);
            parcel.writeInt(identity);
            // fields are read reflectively by name
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "reason"));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "proprietorshipDocType"));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "accountHolderPAN"));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "bankIFSCCode"));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "bankAccountNumber"));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "upiAddress"));
            // storeId is a primitive long, so the reflective read returns a boxed value that is
            // unboxed and written as a 64-bit value, with no null case unlike the strings around
            // it.
            parcel.writeLong(((InjectionUtil.getField(Long.class, BankAccountDetails.class, bankAccountDetails, "storeId")).longValue()));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "accountHolderName"));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "accountVerificationStatus"));
            parcel.writeString(InjectionUtil.getField(String.class, BankAccountDetails.class, bankAccountDetails, "status"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BankAccountDetails getParcel() {
        return bankAccountDetails;
    }

    public static BankAccountDetails read(Parcel parcel, IdentityCollection objectTracker) {
        // The first int is the identity assigned during write; if the tracker already holds it,
        // the earlier instance is returned and no fields are read.
        int identity = parcel.readInt();
        if (objectTracker.containsKey(identity)) {
            // A known identity that is still only reserved throws instead of returning a partly
            // filled object.
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BankAccountDetails) objectTracker.get(identity);
        }
        // A slot is reserved and the empty instance registered in it before its fields are read;
        // the final put files it under the parcel's identity once all ten fields are set.
        int reservation = objectTracker.reserve();
        BankAccountDetails bankAccountDetails = new BankAccountDetails();
        objectTracker.put(reservation, bankAccountDetails);
        // fields are set reflectively by name
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "reason", parcel.readString());
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "proprietorshipDocType", parcel.readString());
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "accountHolderPAN", parcel.readString());
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "bankIFSCCode", parcel.readString());
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "bankAccountNumber", parcel.readString());
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "upiAddress", parcel.readString());
        // readLong must sit at exactly this position, between upiAddress and accountHolderName, to
        // match the write order.
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "storeId", (parcel.readLong()));
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "accountHolderName", parcel.readString());
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "accountVerificationStatus", parcel.readString());
        InjectionUtil.setField(BankAccountDetails.class, bankAccountDetails, "status", parcel.readString());
        objectTracker.put(identity, bankAccountDetails);
        return bankAccountDetails;
    }
}
