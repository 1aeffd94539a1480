/*
 * Lets a ShareMadeDetails cross an Android Parcel by reading and writing its eleven private fields
 * through FieldAccess reflection. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection. The static write and read tag the object with an identity, so a repeated
 * reference becomes a single int and reads back as the same instance. The nullable catalogueId is
 * preceded by a presence flag, the boolean is stored as an int, and the strings go in as parcel
 * strings. read must consume values in exactly the order write emits them, because nothing in the
 * parcel names the fields.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShareMadeDetails$$Parcelable implements Parcelable, ParcelWrapper<ShareMadeDetails> {

    private ShareMadeDetails shareMadeDetails;

    public static final Parcelable.Creator<ShareMadeDetails$$Parcelable> CREATOR = new Parcelable.Creator<ShareMadeDetails$$Parcelable>() {
        @Override
        public ShareMadeDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new ShareMadeDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ShareMadeDetails$$Parcelable[] newArray(int size) {
            return new ShareMadeDetails$$Parcelable[size];
        }
    };

    public ShareMadeDetails$$Parcelable(ShareMadeDetails details) {
        shareMadeDetails = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shareMadeDetails, parcel, flags, new IdentityCollection());
    }

    /**
     * After the identity the wire order is productConglomerateId, the catalogueId flag and value,
     * productId, grantCreditsOnShare, campaign, shareId, source, storeId, userId, categoryId,
     * timestamp.
     */
    public static void write(ShareMadeDetails details, Parcel parcel, int flags, IdentityCollection objectTracker) {
        int identity = objectTracker.getKey(details);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(objectTracker.put(details));
            Class<Long> longType = long.class;
            parcel.writeLong((Long) FieldAccess.getField(ShareMadeDetails.class, details, "productConglomerateId"));
            // catalogueId is the one boxed Long: -1 on its own marks null, and 1 followed by the
            // long marks a value, so read can tell the two apart.
            if (FieldAccess.getField(ShareMadeDetails.class, details, "catalogueId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong((Long) FieldAccess.getField(ShareMadeDetails.class, details, "catalogueId"));
            }
            parcel.writeLong((Long) FieldAccess.getField(ShareMadeDetails.class, details, "productId"));
            // The boolean is written as 1 for true and 0 for false.
            parcel.writeInt(((Boolean) FieldAccess.getField(ShareMadeDetails.class, details, "grantCreditsOnShare")).booleanValue() ? 1 : 0);
            // The three strings may be null; writeString and readString carry null through
            // unchanged.
            parcel.writeString((String) FieldAccess.getField(ShareMadeDetails.class, details, "campaign"));
            parcel.writeString((String) FieldAccess.getField(ShareMadeDetails.class, details, "shareId"));
            parcel.writeString((String) FieldAccess.getField(ShareMadeDetails.class, details, "source"));
            parcel.writeLong((Long) FieldAccess.getField(ShareMadeDetails.class, details, "storeId"));
            parcel.writeLong((Long) FieldAccess.getField(ShareMadeDetails.class, details, "userId"));
            parcel.writeLong((Long) FieldAccess.getField(ShareMadeDetails.class, details, "categoryId"));
            parcel.writeLong((Long) FieldAccess.getField(ShareMadeDetails.class, details, "timestamp"));
        }
    }

    /**
     * A known identity returns the instance already built, and a reserved one means a construction
     * loop and throws.
     */
    public static ShareMadeDetails read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        ShareMadeDetails details;
        if (objectTracker.containsKey(identity)) {
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShareMadeDetails) objectTracker.get(identity);
        } else {
            // Reserving the slot and storing the empty object before reading its fields claims the
            // identity while the object is being filled.
            int reservation = objectTracker.reserve();
            details = new ShareMadeDetails();
            objectTracker.put(reservation, details);
            FieldAccess.setField(ShareMadeDetails.class, details, "productConglomerateId", parcel.readLong());
            // The flag int is read first, and the long only when the flag is not negative. Flag -1
            // leaves catalogueId null and reads nothing more, while flag 1 reads the next long.
            FieldAccess.setField(ShareMadeDetails.class, details, "catalogueId", parcel.readInt() < 0 ? null : parcel.readLong());
            FieldAccess.setField(ShareMadeDetails.class, details, "productId", parcel.readLong());
            // Only 1 gives true; any other int gives false.
            FieldAccess.setField(ShareMadeDetails.class, details, "grantCreditsOnShare", parcel.readInt() == 1);
            FieldAccess.setField(ShareMadeDetails.class, details, "campaign", parcel.readString());
            FieldAccess.setField(ShareMadeDetails.class, details, "shareId", parcel.readString());
            FieldAccess.setField(ShareMadeDetails.class, details, "source", parcel.readString());
            FieldAccess.setField(ShareMadeDetails.class, details, "storeId", parcel.readLong());
            FieldAccess.setField(ShareMadeDetails.class, details, "userId", parcel.readLong());
            FieldAccess.setField(ShareMadeDetails.class, details, "categoryId", parcel.readLong());
            FieldAccess.setField(ShareMadeDetails.class, details, "timestamp", parcel.readLong());
            // Binding the written identity to the finished object lets later references in the
            // same parcel resolve to it.
            objectTracker.put(identity, details);
            return details;
        }
    }

    @Override
    public ShareMadeDetails getParcel() {
        return shareMadeDetails;
    }
}
