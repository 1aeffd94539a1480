/*
 * Wraps one DratavelAdapterDataModel so it can travel in a Parcel. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and hand off to the static write and read, which can also be
 * called with a tracker that is already shared. Fields are read and set reflectively by name.
 * Renaming a field in the model without changing these strings therefore fails in both directions
 * at runtime.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for DratavelAdapterDataModel, as Parceler writes them: an identity id first, then each field by
 * name through reflection, read back in the same order.
 */
public class DratavelAdapterDataModel$$Parcelable implements Parcelable, ParcelWrapper<DratavelAdapterDataModel> {

    private DratavelAdapterDataModel dratavelAdapterDataModel$$0;

    public DratavelAdapterDataModel$$Parcelable(DratavelAdapterDataModel dratavelAdapterDataModel) {
        dratavelAdapterDataModel$$0 = dratavelAdapterDataModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dratavelAdapterDataModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DratavelAdapterDataModel model, Parcel parcel, int flags, IdentityCollection identityTracker) {
        // getKey returns -1 for an instance not yet written. Any other value means this model is
        // already in the parcel, so only its id goes out and the fields are skipped.
        int identity = identityTracker.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the model and returns the id that read will look up, which is why the id
        // is written before the fields.
        parcel.writeInt(identityTracker.put(model));
        // These six writes must match the six reads in read in exactly this order: productId,
        // productName, productCode, imageUrl, selected, productPrice.
        parcel.writeLong(InjectionUtil.getField(Long.class, DratavelAdapterDataModel.class, model, "productId"));
        parcel.writeString(InjectionUtil.getField(String.class, DratavelAdapterDataModel.class, model, "productName"));
        parcel.writeString(InjectionUtil.getField(String.class, DratavelAdapterDataModel.class, model, "productCode"));
        parcel.writeString(InjectionUtil.getField(String.class, DratavelAdapterDataModel.class, model, "imageUrl"));
        // The boolean travels as an int, 1 for true and 0 for false. read treats only 1 as true.
        parcel.writeInt(InjectionUtil.getField(Boolean.class, DratavelAdapterDataModel.class, model, "selected") ? 1 : 0);
        // BigDecimal goes through Java serialization, so read casts the result of readSerializable
        // back. A null price comes back as null.
        parcel.writeSerializable(InjectionUtil.getField(BigDecimal.class, DratavelAdapterDataModel.class, model, "productPrice"));
    }

    public static DratavelAdapterDataModel read(Parcel parcel, IdentityCollection identityTracker) {
        int id = parcel.readInt();
        // An id seen before returns the instance already built, so one object written twice comes
        // back as one object.
        if (identityTracker.containsKey(id)) {
            // A reserved id belongs to an object that is still being built. Reaching it again
            // means a cycle, and read stops with an exception.
            if (identityTracker.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DratavelAdapterDataModel) identityTracker.get(id);
        }
        // The slot is reserved before the fields are set, so a nested read that reaches this id
        // sees it as reserved.
        int reserved = identityTracker.reserve();
        DratavelAdapterDataModel model = new DratavelAdapterDataModel();
        identityTracker.put(reserved, model);
        InjectionUtil.setField(DratavelAdapterDataModel.class, model, "productId", parcel.readLong());
        InjectionUtil.setField(DratavelAdapterDataModel.class, model, "productName", parcel.readString());
        InjectionUtil.setField(DratavelAdapterDataModel.class, model, "productCode", parcel.readString());
        InjectionUtil.setField(DratavelAdapterDataModel.class, model, "imageUrl", parcel.readString());
        InjectionUtil.setField(DratavelAdapterDataModel.class, model, "selected", parcel.readInt() == 1);
        InjectionUtil.setField(DratavelAdapterDataModel.class, model, "productPrice", (BigDecimal) parcel.readSerializable());
        // Registers the finished model under the id read from the parcel, so later references to
        // that id resolve to this instance.
        identityTracker.put(id, model);
        return model;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, hence 0.
        return 0;
    }

    @Override
    public DratavelAdapterDataModel getParcel() {
        return dratavelAdapterDataModel$$0;
    }

    public static final Creator<DratavelAdapterDataModel$$Parcelable> CREATOR = new Creator<DratavelAdapterDataModel$$Parcelable>() {
        @Override
        public DratavelAdapterDataModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts a fresh tracker, so ids only have meaning within one
            // parcel.
            return new DratavelAdapterDataModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DratavelAdapterDataModel$$Parcelable[] newArray(int size) {
            return new DratavelAdapterDataModel$$Parcelable[size];
        }
    };
}
