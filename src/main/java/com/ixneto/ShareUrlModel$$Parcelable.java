/*
 * Copies a ShareUrlModel into an Android Parcel and back, using InjectionUtil to reach its private
 * shareURL field by name. writeToParcel and CREATOR each start a fresh IdentityCollection, then
 * hand off to the static write and read methods. These write and read an identity int first, then
 * the single string, in that order. A repeated instance is written as its id alone and read back
 * as the same object.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ShareUrlModel$$Parcelable implements Parcelable, ParcelWrapper<ShareUrlModel> {

    private ShareUrlModel shareUrlModel$$0;

    public ShareUrlModel$$Parcelable(ShareUrlModel shareUrlModel) {
        shareUrlModel$$0 = shareUrlModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shareUrlModel$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public ShareUrlModel getParcel() {
        return shareUrlModel$$0;
    }

    public static void write(ShareUrlModel shareUrlModel, Parcel parcel, int flags, IdentityCollection identityTracker) {
        // getKey returns -1 for an instance not yet written; any other value means only the id is
        // written.
        int parcelableId = identityTracker.getKey(shareUrlModel);
        if (parcelableId != -1) {
            parcel.writeInt(parcelableId);
        } else {
            parcelableId = identityTracker.put(shareUrlModel);
            parcel.writeInt(parcelableId);
            parcel.writeString(InjectionUtil.getField(String.class, ShareUrlModel.class, shareUrlModel, "shareURL"));
        }
    }

    public static ShareUrlModel read(Parcel parcel, IdentityCollection identityTracker) {
        int id = parcel.readInt();
        // A reserved id belongs to an object still under construction, so the code stops with an
        // instance-loop error rather than returning a half-built model.
        if (identityTracker.containsKey(id)) {
            if (identityTracker.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ShareUrlModel) identityTracker.get(id);
        }
        int parcelId = identityTracker.reserve();
        ShareUrlModel shareUrlModel = new ShareUrlModel();
        // Registered before the string is read, then stored again under the parcel's id so later
        // references to that id return this object.
        identityTracker.put(parcelId, shareUrlModel);
        InjectionUtil.setField(ShareUrlModel.class, shareUrlModel, "shareURL", parcel.readString());
        identityTracker.put(id, shareUrlModel);
        return shareUrlModel;
    }

    public static final Creator<ShareUrlModel$$Parcelable> CREATOR = new Creator<ShareUrlModel$$Parcelable>() {
        @Override
        public ShareUrlModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each read gets its own tracker, so identity sharing does not carry across parcels.
            return new ShareUrlModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ShareUrlModel$$Parcelable[] newArray(int size) {
            return new ShareUrlModel$$Parcelable[size];
        }
    };
}
