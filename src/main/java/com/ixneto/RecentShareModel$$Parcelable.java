/*
 * Moves a RecentShareModel through an Android Parcel by reading and writing its private fields by
 * name with InjectionUtil, so a field renamed in RecentShareModel must be renamed in these strings
 * too. Each object is preceded by an identity int from an IdentityCollection. The first time an
 * object is written it gets a new index and its fields follow, while a repeat writes only the
 * earlier index. read replays the fields in exactly the order write emits them: shareVia,
 * sharedString, shareUrl, id, shareType, sharedExtra, sharedImageURL, sharedTimeStamp.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RecentShareModel$$Parcelable
        implements Parcelable, ParcelWrapper<RecentShareModel>
{
    private RecentShareModel recentShareModel$$0;

    public static final Creator<RecentShareModel$$Parcelable> CREATOR = new Creator<RecentShareModel$$Parcelable>() {

        @Override
        public RecentShareModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets a fresh tracker, matching the fresh one writeToParcel
            // starts, so identity numbers line up between the two sides.
            return new RecentShareModel$$Parcelable(RecentShareModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RecentShareModel$$Parcelable[] newArray(int size) {
            return new RecentShareModel$$Parcelable[size];
        }
    };

    public RecentShareModel$$Parcelable(RecentShareModel recentShareModel) {
        this.recentShareModel$$0 = recentShareModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RecentShareModel$$Parcelable.write(this.recentShareModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RecentShareModel recentShareModel, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        // -1 means the object has not yet been written in this parcel. Otherwise only the earlier
        // index is written, and read returns the instance it built for that index.
        int identity = parcelObjectTracker.getKey(recentShareModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        int index = parcelObjectTracker.put(recentShareModel);
        parcel.writeInt(index);
        // shareVia, id and shareType are primitives in the model, so unboxing the values from
        // getField never meets null.
        parcel.writeInt(InjectionUtil.getField(Integer.class, RecentShareModel.class, recentShareModel, "shareVia"));
        parcel.writeString(InjectionUtil.getField(String.class, RecentShareModel.class, recentShareModel, "sharedString"));
        parcel.writeString(InjectionUtil.getField(String.class, RecentShareModel.class, recentShareModel, "shareUrl"));
        parcel.writeLong(InjectionUtil.getField(Long.class, RecentShareModel.class, recentShareModel, "id"));
        parcel.writeInt(InjectionUtil.getField(Integer.class, RecentShareModel.class, recentShareModel, "shareType"));
        parcel.writeString(InjectionUtil.getField(String.class, RecentShareModel.class, recentShareModel, "sharedExtra"));
        parcel.writeString(InjectionUtil.getField(String.class, RecentShareModel.class, recentShareModel, "sharedImageURL"));
        parcel.writeString(InjectionUtil.getField(String.class, RecentShareModel.class, recentShareModel, "sharedTimeStamp"));
    }

    public static RecentShareModel read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int identity = parcel.readInt();
        // A known identity returns the cached instance, and one that is still only reserved is
        // reported as an instance loop instead.
        if (parcelObjectTracker.containsKey(identity)) {
            if (parcelObjectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RecentShareModel) parcelObjectTracker.get(identity);
        }
        // Reserving and storing the empty instance before reading fields keeps the object tracked
        // while it is filled. This step relies on the no-argument constructor of RecentShareModel.
        int reservation = parcelObjectTracker.reserve();
        RecentShareModel recentShareModel = new RecentShareModel();
        parcelObjectTracker.put(reservation, recentShareModel);
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "shareVia", parcel.readInt());
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "sharedString", parcel.readString());
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "shareUrl", parcel.readString());
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "id", parcel.readLong());
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "shareType", parcel.readInt());
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "sharedExtra", parcel.readString());
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "sharedImageURL", parcel.readString());
        InjectionUtil.setField(RecentShareModel.class, recentShareModel, "sharedTimeStamp", parcel.readString());
        // Registers the finished object under the identity read from the parcel, so later
        // back-references resolve to it.
        parcelObjectTracker.put(identity, recentShareModel);
        return recentShareModel;
    }

    @Override
    public RecentShareModel getParcel() {
        return this.recentShareModel$$0;
    }
}
