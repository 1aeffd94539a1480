/*
 * Parcels an ImageModel by writing an identity key and then its path, URL and selection flag, and
 * rebuilds it by reading those values back, in the same order, into a new instance. Fields are
 * reached by name through InjectionUtil. An IdentityCollection records each object per parcel, so
 * a repeated reference is written as its key alone and read back as the same instance.
 * writeToParcel and CREATOR each start a fresh tracker, while the static write and read accept a
 * shared one.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ImageModel$$Parcelable
        implements Parcelable, ParcelWrapper<com.ixneto.ImageModel> {

    private com.ixneto.ImageModel imageModel$$0;

    public ImageModel$$Parcelable(com.ixneto.ImageModel imageModel$$2) {
        this.imageModel$$0 = imageModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(imageModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.ixneto.ImageModel imageModel$$1, Parcel parcel$$3, int flags, IdentityCollection objectTracker$$0) {
        // getKey gives -1 for an object not yet seen in this tracker, which selects the full
        // write.
        int identity$$0 = objectTracker$$0.getKey(imageModel$$1);
        if (identity$$0 == -1) {
            int identity$$1 = objectTracker$$0.put(imageModel$$1);
            parcel$$3.writeInt(identity$$1);
            // writeString accepts null and readString returns null for it, so an unset path or URL
            // survives the round trip.
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageModel.class, imageModel$$1, "imagePath"));
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageModel.class, imageModel$$1, "imageUrl"));
            // The flag is sent as 1 or 0; read treats only 1 as true.
            parcel$$3.writeInt((InjectionUtil.getField(java.lang.Boolean.class, ImageModel.class, imageModel$$1, "isSelected")).booleanValue() ? 1 : 0);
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
    public com.ixneto.ImageModel getParcel() {
        return imageModel$$0;
    }

    /**
     * Android requires this static CREATOR to rebuild the wrapper from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<ImageModel$$Parcelable> CREATOR = new Creator<ImageModel$$Parcelable>() {


        @Override
        public ImageModel$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new ImageModel$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public ImageModel$$Parcelable[] newArray(int size) {
            return new ImageModel$$Parcelable[size];
        }
    };

    public static com.ixneto.ImageModel read(Parcel parcel$$5, IdentityCollection objectTracker$$1) {
        int identity$$2 = parcel$$5.readInt();
        if (objectTracker$$1.containsKey(identity$$2)) {
            // A reserved key marks an object whose fields are still being read, so seeing it again
            // means a loop, and reading stops with an exception.
            if (objectTracker$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.ImageModel) objectTracker$$1.get(identity$$2);
        }
        int identity$$3 = objectTracker$$1.reserve();
        com.ixneto.ImageModel imageModel$$3 = new com.ixneto.ImageModel();
        // Registering the empty object under a reserved key before its fields are read lets a
        // nested reference back to it be caught as a loop.
        objectTracker$$1.put(identity$$3, imageModel$$3);
        // The read order must stay path, URL, flag, to match write exactly.
        InjectionUtil.setField(ImageModel.class, imageModel$$3, "imagePath", parcel$$5.readString());
        InjectionUtil.setField(ImageModel.class, imageModel$$3, "imageUrl", parcel$$5.readString());
        InjectionUtil.setField(ImageModel.class, imageModel$$3, "isSelected", parcel$$5.readInt() == 1);
        // The finished object is then stored under the parcel's key, so later back-references
        // resolve to it.
        objectTracker$$1.put(identity$$2, imageModel$$3);
        return imageModel$$3;
    }
}
