/*
 * Writes a SellerProductImageModel's six private fields into a Parcel and reads them back,
 * accessing them by name with Parceler's InjectionUtil. An IdentityCollection maps each object to
 * an integer identity within one pass. A repeat object is written only as its identity and
 * resolves to the same instance when read. read and write must list the fields in the same order.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SellerProductImageModel$$Parcelable implements Parcelable, ParcelWrapper<SellerProductImageModel> {

    public static final Parcelable.Creator<SellerProductImageModel$$Parcelable> CREATOR = new Parcelable.Creator<SellerProductImageModel$$Parcelable>() {
        @Override
        public SellerProductImageModel$$Parcelable createFromParcel(Parcel parcel) {
            return new SellerProductImageModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SellerProductImageModel$$Parcelable[] newArray(int size) {
            return new SellerProductImageModel$$Parcelable[size];
        }
    };
    private SellerProductImageModel sellerProductImageModel;

    public SellerProductImageModel$$Parcelable(SellerProductImageModel model) {
        sellerProductImageModel = model;
    }

    /**
     * Reads the identity first. A known, finished identity returns the earlier instance. A
     * reserved one means that object is still being built, so reading throws.
     */
    public static SellerProductImageModel read(Parcel parcel, IdentityCollection tracker) {
        int identity = parcel.readInt();
        if (tracker.containsKey(identity)) {
            if (tracker.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                  "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SellerProductImageModel) tracker.get(identity);
        }
        // Reserves a slot and stores the empty model in it before its fields are read, so that a
        // loop is detected rather than followed forever.
        int reservation = tracker.reserve();
        SellerProductImageModel model = new SellerProductImageModel();
        tracker.put(reservation, model);
        // The field order is compressionFailureCount, imageId, imagePath, serverImageId, imageType
        // and uploadFailureCount. It must match write exactly, since a Parcel has no field names.
        InjectionUtil.setField(SellerProductImageModel.class, model, "compressionFailureCount",
          parcel.readInt());
        InjectionUtil.setField(SellerProductImageModel.class, model, "imageId", parcel.readString());
        InjectionUtil.setField(SellerProductImageModel.class, model, "imagePath", parcel.readString());
        InjectionUtil.setField(SellerProductImageModel.class, model, "serverImageId",
          parcel.readLong());
        InjectionUtil.setField(SellerProductImageModel.class, model, "imageType", parcel.readInt());
        InjectionUtil.setField(SellerProductImageModel.class, model, "uploadFailureCount",
          parcel.readInt());
        // Registers the finished model under its Parcel identity, so later references to that
        // identity return this instance.
        tracker.put(identity, model);
        return model;
    }

    /**
     * Writes either the object's existing identity alone, or a new identity followed by the six
     * fields.
     */
    public static void write(SellerProductImageModel sellerProductImageModel, Parcel parcel, int i,
      IdentityCollection tracker) {
        int identity = tracker.getKey(sellerProductImageModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next identity to this object and returns it. That identity is written
        // first, ahead of the fields.
        parcel.writeInt(tracker.put(sellerProductImageModel));
        Class<Integer> intType = int.class;
        // The int and long fields come back boxed from getField and are unboxed with intValue and
        // longValue. Because the fields are primitives, the boxes are not null.
        parcel.writeInt((InjectionUtil.getField(Integer.class, SellerProductImageModel.class, sellerProductImageModel, "compressionFailureCount")).intValue());
        parcel.writeString(InjectionUtil.getField(String.class, SellerProductImageModel.class, sellerProductImageModel, "imageId"));
        parcel.writeString(InjectionUtil.getField(String.class, SellerProductImageModel.class, sellerProductImageModel, "imagePath"));
        Class<Long> longType = long.class;
        parcel.writeLong((InjectionUtil.getField(Long.class, SellerProductImageModel.class, sellerProductImageModel, "serverImageId")).longValue());
        parcel.writeInt((InjectionUtil.getField(Integer.class, SellerProductImageModel.class, sellerProductImageModel, "imageType")).intValue());
        parcel.writeInt((InjectionUtil.getField(Integer.class, SellerProductImageModel.class, sellerProductImageModel, "uploadFailureCount")).intValue());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SellerProductImageModel getParcel() {
        return sellerProductImageModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses a fresh tracker for each top-level write, just as CREATOR does for each read.
        write(sellerProductImageModel, parcel, flags, new IdentityCollection());
    }
}
