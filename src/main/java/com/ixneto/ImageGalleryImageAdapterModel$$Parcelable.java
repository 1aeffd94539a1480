/*
 * Wraps an ImageGalleryImageAdapterModel so it can travel in an Android Parcel, reading and
 * writing its private fields by name through Parceler's InjectionUtil rather than through its
 * setters. writeToParcel starts a fresh IdentityCollection and hands off to the static write.
 * CREATOR.createFromParcel does the same for read, so each top-level parcel gets its own identity
 * table. write emits an identity number and then ten fields in a fixed order, and read consumes
 * that same order, so the two sequences must always be changed together. Other wrappers can call
 * the static pair directly with a tracker they share.
 */
package com.ixneto;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ImageGalleryImageAdapterModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.ImageGalleryImageAdapterModel>
{

    /**
     * The wrapped instance; getParcel returns it unchanged and writeToParcel serializes it.
     */
    private com.ixneto.ImageGalleryImageAdapterModel imageGalleryImageAdapterModel$$0;

    public ImageGalleryImageAdapterModel$$Parcelable(com.ixneto.ImageGalleryImageAdapterModel imageGalleryImageAdapterModel$$2) {
        imageGalleryImageAdapterModel$$0 = imageGalleryImageAdapterModel$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(imageGalleryImageAdapterModel$$0, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Looks the object up in the tracker first. A result of -1 means it has not yet been written
     * in this parcel, so it gets a new key and its full field list. Otherwise only the earlier key
     * is written, and read resolves that key back to the same instance.
     */
    public static void write(com.ixneto.ImageGalleryImageAdapterModel imageGalleryImageAdapterModel$$1, android.os.Parcel parcel$$3, int flags, IdentityCollection objectTracker$$0) {
        int identity$$0 = objectTracker$$0.getKey(imageGalleryImageAdapterModel$$1);
        if (identity$$0 == -1) {
            int identity$$1 = objectTracker$$0.put(imageGalleryImageAdapterModel$$1);
            // The key goes first so that read can decide whether a full record or a back-reference
            // follows.
            parcel$$3.writeInt(identity$$1);
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "albumName"));
            // Long and int fields are fetched as boxed values and unboxed before writing, so the
            // parcel holds plain primitives.
            parcel$$3.writeLong((long)(InjectionUtil.getField(java.lang.Long.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "dateModifiedTimeStamp")));
            parcel$$3.writeInt(InjectionUtil.getField(java.lang.Integer.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "imageId"));
            // Booleans travel as ints, 1 for true and 0 for false; read turns any value other than
            // 1 back into false.
            parcel$$3.writeInt((InjectionUtil.getField(java.lang.Boolean.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "isNewImage")).booleanValue() ? 1 : 0);
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "imagePath"));
            parcel$$3.writeInt((InjectionUtil.getField(java.lang.Boolean.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "isSelected")).booleanValue() ? 1 : 0);
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "mimeType"));
            parcel$$3.writeString(InjectionUtil.getField(java.lang.String.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "selectedRank"));
            parcel$$3.writeLong((long)(InjectionUtil.getField(java.lang.Long.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "dateAddedTimeStamp")));
            // The Uri is written last, as a nested Parcelable, with the caller's flags passed
            // through.
            parcel$$3.writeParcelable(InjectionUtil.getField(android.os.Parcelable.class, ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$1, "uri"), flags);
        } else {
            // already written: store only a reference to it
            parcel$$3.writeInt(identity$$0);
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public com.ixneto.ImageGalleryImageAdapterModel getParcel() {
        return imageGalleryImageAdapterModel$$0;
    }

    /**
     * Android looks up this static field by name to rebuild the wrapper; each createFromParcel
     * call starts its own tracker, matching writeToParcel.
     */
    public final static Parcelable.Creator<ImageGalleryImageAdapterModel$$Parcelable> CREATOR = new Parcelable.Creator<ImageGalleryImageAdapterModel$$Parcelable>() {


        @Override
        public ImageGalleryImageAdapterModel$$Parcelable[] newArray(int size) {
            return new ImageGalleryImageAdapterModel$$Parcelable[size];
        }

        @Override
        public ImageGalleryImageAdapterModel$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
            return new ImageGalleryImageAdapterModel$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }
    };

    /**
     * Mirrors write. The first int is either a key already seen in this tracker, which is answered
     * with the stored instance, or a new key whose ten fields follow.
     */
    public static com.ixneto.ImageGalleryImageAdapterModel read(android.os.Parcel parcel$$5, IdentityCollection objectTracker$$1) {
        int identity$$2 = parcel$$5.readInt();
        if (objectTracker$$1.containsKey(identity$$2)) {
            // A reserved key belongs to an object whose fields are still being read, so meeting it
            // again means a reference cycle that this reader cannot resolve, and it stops with an
            // exception.
            if (objectTracker$$1.isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.ImageGalleryImageAdapterModel) objectTracker$$1.get(identity$$2);
        }
        // The empty instance is registered under a reserved key before its fields are read, so a
        // nested read that reaches it again is caught as a loop.
        int identity$$3 = objectTracker$$1.reserve();
        com.ixneto.ImageGalleryImageAdapterModel imageGalleryImageAdapterModel$$3 = new com.ixneto.ImageGalleryImageAdapterModel();
        objectTracker$$1.put(identity$$3, imageGalleryImageAdapterModel$$3);
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "albumName", parcel$$5.readString());
        // Fields must be consumed in exactly the order write produced them, because a Parcel has
        // no field names; swapping two lines shifts every later value into the wrong field.
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "dateModifiedTimeStamp", parcel$$5.readLong());
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "imageId", parcel$$5.readInt());
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "isNewImage", parcel$$5.readInt() == 1);
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "imagePath", parcel$$5.readString());
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "isSelected", parcel$$5.readInt() == 1);
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "mimeType", parcel$$5.readString());
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "selectedRank", parcel$$5.readString());
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "dateAddedTimeStamp", parcel$$5.readLong());
        // The class's own loader is passed so the nested Uri can be resolved while reading, and
        // the result is cast to Uri before being stored.
        InjectionUtil.setField(ImageGalleryImageAdapterModel.class, imageGalleryImageAdapterModel$$3, "uri", ((android.net.Uri)parcel$$5.readParcelable(ImageGalleryImageAdapterModel$$Parcelable.class.getClassLoader())));
        // Once every field is set, the instance is stored under the key read from the parcel, so
        // later back-references with that key return it.
        objectTracker$$1.put(identity$$2, imageGalleryImageAdapterModel$$3);
        return imageGalleryImageAdapterModel$$3;
    }
}
