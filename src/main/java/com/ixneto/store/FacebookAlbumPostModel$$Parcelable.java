/*
 * Parcels a FacebookAlbumPostModel: its album name and post text as strings and its list of
 * FacebookPostModel entries, each written through FacebookPostModel$$Parcelable with the same
 * IdentityCollection. Sharing the tracker means a post instance that appears more than once is
 * written in full only the first time and as a bare identity afterwards, and read hands back the
 * same instance for both. The stream order is identity, albumName, list size, list entries,
 * albumPostText, and read consumes it in that order.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookAlbumPostModel$$Parcelable
        implements Parcelable, ParcelWrapper<FacebookAlbumPostModel> {

    private FacebookAlbumPostModel facebookAlbumPostModel;

    public static final Parcelable.Creator<FacebookAlbumPostModel$$Parcelable> CREATOR
            = new Creator<FacebookAlbumPostModel$$Parcelable>() {
        @Override
        public FacebookAlbumPostModel$$Parcelable createFromParcel(Parcel parcel) {
            return new FacebookAlbumPostModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FacebookAlbumPostModel$$Parcelable[] newArray(int size) {
            return new FacebookAlbumPostModel$$Parcelable[size];
        }

    };

    public FacebookAlbumPostModel$$Parcelable(FacebookAlbumPostModel facebookAlbumPostModel) {
        this.facebookAlbumPostModel = facebookAlbumPostModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(facebookAlbumPostModel, parcel, flags, new IdentityCollection());
    }

    public static void write(FacebookAlbumPostModel facebookAlbumPostModel, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // getKey returns -1 for an album not yet written with this tracker.
        int identity = objectTracker.getKey(facebookAlbumPostModel);
        if (identity != -1) {
            // already written: only its identity goes into the parcel
            parcel.writeInt(identity);
        } else {
            identity = objectTracker.put(facebookAlbumPostModel);
            parcel.writeInt(identity);
            // albumName and albumPostText go through reflection, while albumImagePosts is a public
            // field and is accessed directly.
            parcel.writeString(InjectionUtil.getField(String.class, FacebookAlbumPostModel.class, facebookAlbumPostModel, "albumName"));
            // a null list is written as size -1
            if (facebookAlbumPostModel.albumImagePosts == null) {
                parcel.writeInt(-1);
            }
            else {
                // For a two-post list the stream holds 2 followed by two post records; an empty
                // list writes 0 and reads back as an empty list, not null.
                parcel.writeInt(facebookAlbumPostModel.albumImagePosts.size());
                for (FacebookPostModel facebookPostModel : facebookAlbumPostModel.albumImagePosts) {
                    // Passing objectTracker on, rather than a new one, keeps identities consistent
                    // across the whole album.
                    FacebookPostModel$$Parcelable.write(facebookPostModel, parcel, flags, objectTracker);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, FacebookAlbumPostModel.class, facebookAlbumPostModel, "albumPostText"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FacebookAlbumPostModel getParcel() {
        return facebookAlbumPostModel;
    }

    public static FacebookAlbumPostModel read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        if (objectTracker.containsKey(identity)) {
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FacebookAlbumPostModel) objectTracker.get(identity);
        }
        // The instance is reserved and registered before the nested posts are read, so the tracker
        // already holds it while those posts are read.
        int reservation = objectTracker.reserve();
        FacebookAlbumPostModel facebookAlbumPostModel = new FacebookAlbumPostModel();
        objectTracker.put(reservation, facebookAlbumPostModel);
        InjectionUtil.setField(FacebookAlbumPostModel.class, facebookAlbumPostModel, "albumName", parcel.readString());
        int size = parcel.readInt();
        List<FacebookPostModel> list;
        // In a parcel produced by write, only the -1 marker for a null list reaches this branch,
        // restoring null rather than an empty list.
        if (size < 0) {
            list = null;
        }
        else {
            list = new ArrayList<FacebookPostModel>(size);
            for (int i = 0; i < size; i++) {
                list.add(FacebookPostModel$$Parcelable.read(parcel, objectTracker));
            }
        }
        facebookAlbumPostModel.albumImagePosts = list;
        InjectionUtil.setField(FacebookAlbumPostModel.class, facebookAlbumPostModel, "albumPostText", parcel.readString());
        objectTracker.put(identity, facebookAlbumPostModel);
        return facebookAlbumPostModel;
    }
}
