/*
 * Parcels an ImageUploadModel. write emits an identity key, then a nullable list of Longs, an int,
 * two strings, a long, a nested ProductEntity and a nullable list of strings. read rebuilds a new
 * instance from that same sequence. Private fields are read and set by name with InjectionUtil.
 * The same IdentityCollection is passed into ProductEntity$$Parcelable, so one tracker covers the
 * whole object graph in a parcel, and an object met twice is written once and referenced by key
 * after that.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ImageUploadModel$$Parcelable
        implements Parcelable, ParcelWrapper<com.ixneto.ImageUploadModel> {

    private com.ixneto.ImageUploadModel imageUploadModel$$0;

    public ImageUploadModel$$Parcelable(com.ixneto.ImageUploadModel imageUploadModel$$2) {
        this.imageUploadModel$$0 = imageUploadModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(imageUploadModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.ixneto.ImageUploadModel imageUploadModel$$1, Parcel parcel$$3, int flags, IdentityCollection objectTracker$$0) {
        int identity$$0 = objectTracker$$0.getKey(imageUploadModel$$1);
        if (identity$$0 == -1) {
            // put assigns this object a key, which is written first so that read can tell a full
            // record from a back-reference.
            int identity$$1 = objectTracker$$0.put(imageUploadModel$$1);
            parcel$$3.writeInt(identity$$1);
            {
                // Each list is framed by a length: -1 for a null list, otherwise the element count
                // followed by the elements, so read knows how many values to consume.
                if ((InjectionUtil.getField(java.util.ArrayList.class, ImageUploadModel.class, imageUploadModel$$1, "deletedImagesList") == null)) {
                    parcel$$3.writeInt(-1);
                } else {
                    parcel$$3.writeInt((InjectionUtil.getField(java.util.List.class, ImageUploadModel.class, imageUploadModel$$1, "deletedImagesList")).size());
                    {
                        java.util.Iterator<java.lang.Long> iterator$$1 = (InjectionUtil.getField(java.util.List.class, ImageUploadModel.class, imageUploadModel$$1, "deletedImagesList")).iterator();
                        while (iterator$$1.hasNext()) {
                            java.lang.Long long$$0 = iterator$$1.next();
                    {
                        // Each element also carries a marker: -1 for null, or 1 followed by the
                        // long. For example, [5, null] is written as 2, 1, 5L, -1.
                        if (long$$0 == null) {
                            parcel$$3.writeInt(-1);
                        } else {
                            parcel$$3.writeInt(1);
                            parcel$$3.writeLong((long)long$$0);
                        }
                            }
                        }
                    }
                }
            }
            // After the list come the scalar fields in a fixed order, and read must take them in
            // the same order.
            parcel$$3.writeInt(InjectionUtil.getField(java.lang.Integer.class, ImageUploadModel.class, imageUploadModel$$1, "originalImageCount"));
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageUploadModel.class, imageUploadModel$$1, "upload_type"));
            parcel$$3.writeLong((long)(InjectionUtil.getField(java.lang.Long.class, ImageUploadModel.class, imageUploadModel$$1, "productId")));
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageUploadModel.class, imageUploadModel$$1, "authToken"));
            // The nested entity is written with the shared tracker and flags, so a ProductEntity
            // already written elsewhere in this parcel is emitted only as its key.
            com.ixneto.productcustomer.ProductEntity$$Parcelable.write(InjectionUtil.getField(com.ixneto.productcustomer.ProductEntity.class, ImageUploadModel.class, imageUploadModel$$1, "productEntity"), parcel$$3, flags, objectTracker$$0);
            {
                // Uses the same length framing as the Long list but has no per-element markers,
                // because writeString itself handles null.
                if ((InjectionUtil.getField(java.util.ArrayList.class, ImageUploadModel.class, imageUploadModel$$1, "productUrls") == null)) {
                    parcel$$3.writeInt(-1);
                } else {
                    parcel$$3.writeInt((InjectionUtil.getField(java.util.List.class, ImageUploadModel.class, imageUploadModel$$1, "productUrls")).size());
                    {
                        java.util.Iterator<java.lang.String> iterator$$4 = (InjectionUtil.getField(java.util.List.class, ImageUploadModel.class, imageUploadModel$$1, "productUrls")).iterator();
                        while (iterator$$4.hasNext()) {
                            java.lang.String string$$1 = iterator$$4.next();
                    {
                        parcel$$3.writeString(string$$1);
                    }
                        }
                    }
                }
            }
        } else {
            // already written: store only a reference to it
            parcel$$3.writeInt(identity$$0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.ixneto.ImageUploadModel getParcel() {
        return imageUploadModel$$0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the wrapper; createFromParcel uses a fresh
     * tracker for each parcel.
     */
    public static final Creator<ImageUploadModel$$Parcelable> CREATOR = new Creator<ImageUploadModel$$Parcelable>() {

        @Override
        public ImageUploadModel$$Parcelable[] newArray(int size) {
            return new ImageUploadModel$$Parcelable[size];
        }

        @Override
        public ImageUploadModel$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new ImageUploadModel$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }
    };

    public static com.ixneto.ImageUploadModel read(Parcel parcel$$5, IdentityCollection objectTracker$$1) {
        int identity$$2 = parcel$$5.readInt();
        if (objectTracker$$1.containsKey(identity$$2)) {
            // A reserved key belongs to an object still being built, so meeting it again is a loop
            // that read cannot resolve.
            if (objectTracker$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.ImageUploadModel) objectTracker$$1.get(identity$$2);
        }
        int identity$$3 = objectTracker$$1.reserve();
        com.ixneto.ImageUploadModel imageUploadModel$$3 = new com.ixneto.ImageUploadModel();
        // The empty instance is registered under a reserved key before any field is read, so the
        // nested ProductEntity read can detect a loop back to it.
        objectTracker$$1.put(identity$$3, imageUploadModel$$3);
        java.util.ArrayList<java.lang.Long> arrayList$$1;
        int size$$0 = parcel$$5.readInt();
        // Any negative length restores null, which keeps a null list distinct from an empty one; a
        // length of 0 yields an empty list.
        if (size$$0 < 0) {
            arrayList$$1 = null;
        } else {
            arrayList$$1 = new java.util.ArrayList<java.lang.Long>(size$$0);
            int i$$0 = 0;
            for (;i$$0 < size$$0; i$$0++) 
    {
                java.lang.Long long$$1;
                // Any negative marker gives a null element; otherwise the long follows the marker.
                if (parcel$$5.readInt() < 0) {
                    long$$1 = null;
                } else {
                    long$$1 = parcel$$5.readLong();
                }
                arrayList$$1.add(long$$1);
            }
        }
        InjectionUtil.setField(ImageUploadModel.class, imageUploadModel$$3, "deletedImagesList", arrayList$$1);
        InjectionUtil.setField(ImageUploadModel.class, imageUploadModel$$3, "originalImageCount", parcel$$5.readInt());
        InjectionUtil.setField(ImageUploadModel.class, imageUploadModel$$3, "upload_type", parcel$$5.readString());
        InjectionUtil.setField(ImageUploadModel.class, imageUploadModel$$3, "productId", parcel$$5.readLong());
        InjectionUtil.setField(ImageUploadModel.class, imageUploadModel$$3, "authToken", parcel$$5.readString());
        com.ixneto.productcustomer.ProductEntity productEntity$$1;
        // Reading with the same tracker lets the entity resolve keys written for it earlier in
        // this parcel.
        productEntity$$1 = com.ixneto.productcustomer.ProductEntity$$Parcelable.read(parcel$$5, objectTracker$$1);
        InjectionUtil.setField(ImageUploadModel.class, imageUploadModel$$3, "productEntity", productEntity$$1);
        java.util.ArrayList<java.lang.String> arrayList$$3;
        int size$$1 = parcel$$5.readInt();
        if (size$$1 < 0) {
            arrayList$$3 = null;
        } else {
            arrayList$$3 = new java.util.ArrayList<java.lang.String>(size$$1);
            int i$$1 = 0;
            for (;i$$1 < size$$1; i$$1++) 
            {
                java.lang.String string$$3;
                string$$3 = parcel$$5.readString();
                arrayList$$3.add(string$$3);
            }
        }
        InjectionUtil.setField(ImageUploadModel.class, imageUploadModel$$3, "productUrls", arrayList$$3);
        // Only after every field is set is the object stored under the key read from the parcel.
        objectTracker$$1.put(identity$$2, imageUploadModel$$3);
        return imageUploadModel$$3;
    }
}
