/*
 * Sends a ProductImageDimension through an Android Parcel and rebuilds it, using Parceler's
 * InjectionUtil to get and set its private imageId, width and height by name. write emits an
 * identity id. The first time the object is met, write follows the id with each of the three
 * values as a presence flag, plus the value itself when it is not null. read takes them back in
 * the same order. The IdentityCollection keeps repeated references to one instance as a single
 * entry.
 */
package com.ixneto.catalogProducts;

import android.os.Parcel;
import android.os.Parcelable;


import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductImageDimension$$Parcelable implements Parcelable, ParcelWrapper<ProductImageDimension> {

    private ProductImageDimension productImageDimension;

    public ProductImageDimension$$Parcelable(ProductImageDimension productImageDimension) {
        this.productImageDimension = productImageDimension;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(productImageDimension, parcel, flags, new IdentityCollection());
    }

    public static void write(ProductImageDimension productImageDimension, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // A result of -1 from getKey means the object is new; otherwise only its earlier id is
        // written.
        int id = objectTracker.getKey(productImageDimension);
        if (id != -1) {
            parcel.writeInt(id);
        } else {
            parcel.writeInt(objectTracker.put(productImageDimension));
            // Example: imageId 7, width null and height 480 write id, 1, 7L, -1, 1, 480 in that
            // order.
            if (InjectionUtil.getField(Long.class, ProductImageDimension.class, productImageDimension, "imageId") == (Long)null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong((InjectionUtil.getField(Long.class, ProductImageDimension.class, productImageDimension, "imageId")));
            }
            // The flag sits apart from the value, so a real width of -1 is written as 1 followed
            // by -1 and is not mistaken for null.
            if (InjectionUtil.getField(Integer.class, ProductImageDimension.class, productImageDimension, "width") == (Integer)null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Integer.class, ProductImageDimension.class, productImageDimension, "width")));
            }
            if (InjectionUtil.getField(Integer.class, ProductImageDimension.class, productImageDimension, "height") == (Integer)null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Integer.class, ProductImageDimension.class, productImageDimension, "height")));
            }
        }
    }

    public ProductImageDimension getParcel() {
        return productImageDimension;
    }

    public static final Parcelable.Creator<ProductImageDimension$$Parcelable> CREATOR = new Parcelable.Creator<ProductImageDimension$$Parcelable>() {

        public ProductImageDimension$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection for each createFromParcel scopes ids to this one entry.
            return new ProductImageDimension$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ProductImageDimension$$Parcelable[] newArray(int size) {
            return new ProductImageDimension$$Parcelable[size];
        }
    };

    public static ProductImageDimension read(Parcel parcel, IdentityCollection objectTracker) {
        int id = parcel.readInt();
        ProductImageDimension productImageDimension;
        if (objectTracker.containsKey(id)) {
            if (objectTracker.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductImageDimension) objectTracker.get(id);
        }
        // Registering the empty object before reading its fields lets the isReserved check catch a
        // reference to it while it is still being built.
        int newId = objectTracker.reserve();
        productImageDimension = new ProductImageDimension();
        objectTracker.put(newId, productImageDimension);
        Long imageId;
        if (parcel.readInt() < 0) {
            imageId = null;
        } else {
            imageId = parcel.readLong();
        }
        InjectionUtil.setField(ProductImageDimension.class, productImageDimension, "imageId", imageId);
        Integer width;
        // Any negative flag means null; a non-negative flag means the int value follows.
        if (parcel.readInt() < 0) {
            width = null;
        } else {
            width = parcel.readInt();
        }
        InjectionUtil.setField(ProductImageDimension.class, productImageDimension, "width", width);
        Integer height;
        if (parcel.readInt() < 0) {
            height = null;
        } else {
            height = parcel.readInt();
        }
        InjectionUtil.setField(ProductImageDimension.class, productImageDimension, "height", height);
        // Maps the parcel's id to the finished object, so later back references return it.
        objectTracker.put(id, productImageDimension);
        return productImageDimension;
    }

    /**
     * 0 means the written data holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
