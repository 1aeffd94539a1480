/*
 * Wraps a Shop101PhoneGalleryImageEntity so it can travel in an Android Parcel, under the
 * org.parceler ParcelWrapper contract. write emits an identity int followed by the eight fields,
 * and read consumes them in the same order, so the two sequences must change together or every
 * later field is misread. An IdentityCollection, fresh for each top-level writeToParcel or
 * createFromParcel call, lets a repeated entity be written once and later referenced by its
 * identity alone.
 */
package com.ixneto.database;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Shop101PhoneGalleryImageEntity$$Parcelable implements Parcelable, ParcelWrapper<Shop101PhoneGalleryImageEntity> {
    private Shop101PhoneGalleryImageEntity wrappedEntity;
    public static final android.os.Parcelable.Creator<Shop101PhoneGalleryImageEntity$$Parcelable> CREATOR = new Creator<Shop101PhoneGalleryImageEntity$$Parcelable>() {
        public Shop101PhoneGalleryImageEntity$$Parcelable createFromParcel(Parcel source) {
            return new Shop101PhoneGalleryImageEntity$$Parcelable(read(source, new IdentityCollection()));
        }

        public Shop101PhoneGalleryImageEntity$$Parcelable[] newArray(int size) {
            return new Shop101PhoneGalleryImageEntity$$Parcelable[size];
        }
    };

    public Shop101PhoneGalleryImageEntity$$Parcelable(Shop101PhoneGalleryImageEntity entity) {
        wrappedEntity = entity;
    }

    /**
     * Returns the instance already built for a known identity, or builds a new one. The entity is
     * registered under a reserved key before its fields are read; meeting an identity still marked
     * reserved means deserialization looped back into an object under construction, so it throws.
     */
    public static Shop101PhoneGalleryImageEntity read(Parcel source, IdentityCollection identityMap) {
        int identity = source.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Shop101PhoneGalleryImageEntity) identityMap.get(identity);
            }
        } else {
            int identityReserved = identityMap.reserve();
            Shop101PhoneGalleryImageEntity entity = new Shop101PhoneGalleryImageEntity();
            identityMap.put(identityReserved, entity);
            entity.bucketName = source.readString();
            entity.imageId = source.readInt();
            entity.imageData = source.readString();
            entity.tableId = source.readInt();
            entity.bucketId = source.readString();
            entity.dateModified = source.readLong();
            entity.mimeType = source.readString();
            entity.dateAdded = source.readLong();
            identityMap.put(identity, entity);
            return entity;
        }
    }

    public static void write(Shop101PhoneGalleryImageEntity entity, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an entity not yet in this map; otherwise only the identity is
        // written, as a back-reference that read resolves from its own map.
        int identity = identityMap.getKey(entity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new identity, and it goes first so read can register the instance
            // before filling it.
            parcel.writeInt(identityMap.put(entity));
            parcel.writeString(entity.bucketName);
            parcel.writeInt(entity.imageId);
            parcel.writeString(entity.imageData);
            parcel.writeInt(entity.tableId);
            parcel.writeString(entity.bucketId);
            parcel.writeLong(entity.dateModified);
            parcel.writeString(entity.mimeType);
            parcel.writeLong(entity.dateAdded);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedEntity, parcel, flags, new IdentityCollection());
    }

    public Shop101PhoneGalleryImageEntity getParcel() {
        return wrappedEntity;
    }
}
