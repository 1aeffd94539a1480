/*
 * Wraps a GSTCategoryModel so Android can pass it in a Parcel, reading and writing its
 * categoryName and gstCategoryId fields by reflection through Parceler's InjectionUtil. An
 * IdentityCollection, new for each top-level read or write, lets an instance that appears twice in
 * one parcel be written once and afterwards referenced by its identity int. write and read must
 * keep the same order: the identity int, then the name string, then the id long.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class GSTCategoryModel$$Parcelable
    implements Parcelable, ParcelWrapper<GSTCategoryModel>
{

    public GSTCategoryModel$$Parcelable(GSTCategoryModel GSTCategoryModel) {
        gstCategoryModel = GSTCategoryModel;
    }

    @Override
    public GSTCategoryModel getParcel() {
        return gstCategoryModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(gstCategoryModel, parcel, flags, new IdentityCollection());
    }

    public static void write(GSTCategoryModel GSTCategoryModel, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // A key other than -1 means this instance was already written into the current parcel, so
        // only its identity goes out.
        int identity = identityCollection.getKey(GSTCategoryModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityCollection.put(GSTCategoryModel);
            parcel.writeInt(identity);
            // These field-name strings must match the Java fields of GSTCategoryModel. Renaming a
            // field there breaks this code at run time, not at compile time.
            parcel.writeString(InjectionUtil.getField(String.class, GSTCategoryModel.class, GSTCategoryModel, "categoryName"));
            Class<Long> fieldType = long.class;
            parcel.writeLong(InjectionUtil.getField(Long.class, GSTCategoryModel.class, GSTCategoryModel, "gstCategoryId"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static GSTCategoryModel read(Parcel parcel, IdentityCollection identityCollection) {
        GSTCategoryModel GSTCategoryModel;
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // An identity that is reserved but not yet filled belongs to an object still being
            // built, so the loop cannot be resolved and reading stops.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (GSTCategoryModel) identityCollection.get(identity);
        }
        // Reserving a key before reading the fields marks this instance as under construction for
        // the check above.
        int key = identityCollection.reserve();
        GSTCategoryModel = new GSTCategoryModel();
        identityCollection.put(key, GSTCategoryModel);
        InjectionUtil.setField(GSTCategoryModel.class, GSTCategoryModel, "categoryName", parcel.readString());
        InjectionUtil.setField(GSTCategoryModel.class, GSTCategoryModel, "gstCategoryId", parcel.readLong());
        identityCollection.put(identity, GSTCategoryModel);
        return GSTCategoryModel;
    }

    /**
     * Each createFromParcel starts a new IdentityCollection, so identities never carry over
     * between separate parcels.
     */
    public static final Creator<GSTCategoryModel$$Parcelable> CREATOR = new Creator<GSTCategoryModel$$Parcelable>() {


        @Override
        public GSTCategoryModel$$Parcelable createFromParcel(Parcel parcel) {
            return new GSTCategoryModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public GSTCategoryModel$$Parcelable[] newArray(int size) {
            return new GSTCategoryModel$$Parcelable[size];
        }

    };
    private GSTCategoryModel gstCategoryModel;

}
