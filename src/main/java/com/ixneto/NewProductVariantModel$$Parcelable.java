/*
 * Turns a NewProductVariantModel into an Android Parcel and back, reading and writing its private
 * fields through FieldAccess. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and hand it to the static write and read. Those pass the same tracker down to
 * ProductCategory$$Parcelable and SellerProductImageModel$$Parcelable, so a shared object is
 * stored once per parcel. read must consume values in the exact order write produces them: an int
 * identity, then gstClassification, quantity, costPrice, variantName, category and imageModel.
 * errorPosition is never written, so it is 0 after a round trip.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import com.ixneto.store.ProductCategory;
import com.ixneto.store.ProductCategory$$Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NewProductVariantModel$$Parcelable implements Parcelable, ParcelWrapper<NewProductVariantModel> {
    public static final Parcelable.Creator<NewProductVariantModel$$Parcelable> CREATOR = new Parcelable.Creator<NewProductVariantModel$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public NewProductVariantModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own tracker, so identities never carry over between
            // separate parcels.
            return new NewProductVariantModel$$Parcelable(NewProductVariantModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public NewProductVariantModel$$Parcelable[] newArray(int size) {
            return new NewProductVariantModel$$Parcelable[size];
        }
    };
    private NewProductVariantModel newProductVariantModel$$0;

    public NewProductVariantModel$$Parcelable(NewProductVariantModel newProductVariantModel) {
        this.newProductVariantModel$$0 = newProductVariantModel;
    }

    public static NewProductVariantModel read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int readInt = parcel.readInt();
        // An id already in the tracker means this instance was read earlier in the same parcel;
        // the earlier object is returned and no field data follows for it.
        if (parcelObjectTracker.containsKey(readInt)) {
            // A reserved id marks an object whose reading has not finished; this case ends with
            // ParcelerRuntimeException.
            if (parcelObjectTracker.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NewProductVariantModel) parcelObjectTracker.get(readInt);
        }
        // The new instance is registered before its fields are read, so nested reads that refer
        // back to it find it in the tracker.
        int reservation = parcelObjectTracker.reserve();
        NewProductVariantModel newProductVariantModel = new NewProductVariantModel();
        parcelObjectTracker.put(reservation, newProductVariantModel);
        // Read as a Parcelable with this class's loader; the cast requires the stored object to be
        // a GSTSubCategoryModel.
        FieldAccess.setField(NewProductVariantModel.class, newProductVariantModel, "gstClassification", (GSTSubCategoryModel) parcel.readParcelable(NewProductVariantModel$$Parcelable.class.getClassLoader()));
        FieldAccess.setField(NewProductVariantModel.class, newProductVariantModel, "quantity", parcel.readLong());
        FieldAccess.setField(NewProductVariantModel.class, newProductVariantModel, "costPrice", (BigDecimal) parcel.readSerializable());
        FieldAccess.setField(NewProductVariantModel.class, newProductVariantModel, "variantName", parcel.readString());
        // Nested objects reuse the same tracker, so a category or image already seen in this
        // parcel comes back as the same instance.
        FieldAccess.setField(NewProductVariantModel.class, newProductVariantModel, "category", ProductCategory$$Parcelable.read(parcel, parcelObjectTracker));
        FieldAccess.setField(NewProductVariantModel.class, newProductVariantModel, "imageModel", SellerProductImageModel$$Parcelable.read(parcel, parcelObjectTracker));
        parcelObjectTracker.put(readInt, newProductVariantModel);
        return newProductVariantModel;
    }

    public static void write(NewProductVariantModel newProductVariantModel, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        // getKey returns -1 for an object this tracker has not seen; any other value means only
        // that id is written and the reader resolves it to the earlier instance.
        int identity = parcelObjectTracker.getKey(newProductVariantModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the new id, which goes out first so read can register the object under it
        // before reading its fields.
        parcel.writeInt(parcelObjectTracker.put(newProductVariantModel));
        parcel.writeParcelable((Parcelable) FieldAccess.getField(NewProductVariantModel.class, newProductVariantModel, "gstClassification"), flags);
        Class<Long> quantityType = long.class;
        parcel.writeLong(((Long) FieldAccess.getField(NewProductVariantModel.class, newProductVariantModel, "quantity")).longValue());
        parcel.writeSerializable((Serializable) FieldAccess.getField(NewProductVariantModel.class, newProductVariantModel, "costPrice"));
        parcel.writeString((String) FieldAccess.getField(NewProductVariantModel.class, newProductVariantModel, "variantName"));
        ProductCategory$$Parcelable.write((ProductCategory) FieldAccess.getField(NewProductVariantModel.class, newProductVariantModel, "category"), parcel, flags, parcelObjectTracker);
        SellerProductImageModel$$Parcelable.write((SellerProductImageModel) FieldAccess.getField(NewProductVariantModel.class, newProductVariantModel, "imageModel"), parcel, flags, parcelObjectTracker);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public NewProductVariantModel getParcel() {
        return this.newProductVariantModel$$0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.newProductVariantModel$$0, parcel, flags, new IdentityCollection());
    }
}
