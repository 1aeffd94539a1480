/*
 * Copies a ShareModel into an Android Parcel and rebuilds it, reading and writing its private
 * fields by name through InjectionUtil. writeToParcel and CREATOR each create a fresh
 * IdentityCollection and pass it to the static write/read pair. That pair must agree on field
 * order: id, long, two booleans as ints, string, list length then entries, string. An instance
 * already recorded in the tracker is written as its id alone and is read back as the same object.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;
import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ShareModel$$Parcelable implements Parcelable, ParcelWrapper<ShareModel> {

    private ShareModel shareModel$$0;

    public ShareModel$$Parcelable(ShareModel shareModel) {
        shareModel$$0 = shareModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shareModel$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public ShareModel getParcel() {
        return shareModel$$0;
    }

    public static void write(ShareModel shareModel, Parcel parcel, int flags, IdentityCollection identityTracker) {
        // getKey gives -1 for an instance not yet written with this tracker; otherwise only its id
        // is written, so repeated references share one copy in the parcel.
        int parcelableId = identityTracker.getKey(shareModel);
        if (parcelableId != -1) {
            parcel.writeInt(parcelableId);
        } else {
            parcelableId = identityTracker.put(shareModel);
            parcel.writeInt(parcelableId);
            parcel.writeLong(InjectionUtil.getField(long.class, ShareModel.class, shareModel, "storeOrProductID"));
            // Booleans travel as 1 or 0 ints; read treats only 1 as true.
            parcel.writeInt(InjectionUtil.getField(Boolean.class, ShareModel.class, shareModel, "isStore") ? 1 : 0);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, ShareModel.class, shareModel, "isSeller") ? 1 : 0);
            parcel.writeString(InjectionUtil.getField(String.class, ShareModel.class, shareModel, "shareString"));
            // A null list is marked by length -1 so read restores null; an empty list writes 0 and
            // no entries, and comes back empty.
            if (InjectionUtil.getField(List.class, ShareModel.class, shareModel, "imageUrls") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, ShareModel.class, shareModel, "imageUrls")).size());
                for (String imageUrl : (List<String>) InjectionUtil.getField(List.class, ShareModel.class, shareModel, "imageUrls")) {
                    parcel.writeString(imageUrl);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, ShareModel.class, shareModel, "shareName"));
        }
    }

    public static ShareModel read(Parcel parcel, IdentityCollection identityTracker) {
        int id = parcel.readInt();
        // A known id refers to an object read earlier in this parcel; a reserved one is still
        // being built, which the code treats as a loop.
        if (identityTracker.containsKey(id)) {
            if (identityTracker.isReserved(id))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (ShareModel) identityTracker.get(id);
        }
        // The new instance is registered before its fields are read and registered again under the
        // parcel's id once filled, so later back-references return this same object.
        int parcelId = identityTracker.reserve();
        ShareModel shareModel = new ShareModel();
        identityTracker.put(parcelId, shareModel);
        InjectionUtil.setField(ShareModel.class, shareModel, "storeOrProductID", parcel.readLong());
        InjectionUtil.setField(ShareModel.class, shareModel, "isStore", parcel.readInt() == 1);
        InjectionUtil.setField(ShareModel.class, shareModel, "isSeller", parcel.readInt() == 1);
        InjectionUtil.setField(ShareModel.class, shareModel, "shareString", parcel.readString());
        int size = parcel.readInt();
        ArrayList list;
        // Matches the -1 written for a null list.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList(size);
            // each call reads one entry into the list and returns the next index
            for (int index = 0; index < size; index = UiUtils.readStringIntoList(parcel, list, index, 1)) {
            }
        }
        InjectionUtil.setField(ShareModel.class, shareModel, "imageUrls", list);
        InjectionUtil.setField(ShareModel.class, shareModel, "shareName", parcel.readString());
        identityTracker.put(id, shareModel);
        return shareModel;
    }

    public static final Creator<ShareModel$$Parcelable> CREATOR = new Creator<ShareModel$$Parcelable>() {
        @Override
        public ShareModel$$Parcelable createFromParcel(Parcel parcel) {
            // A new tracker per createFromParcel means shared references resolve only within one
            // parcel.
            return new ShareModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ShareModel$$Parcelable[] newArray(int size) {
            return new ShareModel$$Parcelable[size];
        }
    };
}
