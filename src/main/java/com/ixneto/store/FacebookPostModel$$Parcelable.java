/*
 * Moves a FacebookPostModel into and out of a Parcel through static write and read, which take the
 * caller's IdentityCollection. An album wrapper can therefore pass one tracker for all its posts.
 * The instance methods only start a fresh tracker and delegate. Fields are reached through
 * FieldAccess by name, so the four strings must match the model's field names.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for FacebookPostModel, used by FacebookAlbumPostModel$$Parcelable for each image
 * post. write and read handle message, link, image and firstPost in that order.
 */
public class FacebookPostModel$$Parcelable implements Parcelable, ParcelWrapper<FacebookPostModel> {

    private FacebookPostModel facebookPostModel$$0;

    public FacebookPostModel$$Parcelable(FacebookPostModel facebookPostModel) {
        facebookPostModel$$0 = facebookPostModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(facebookPostModel$$0, parcel, flags, new IdentityCollection());
    }

    @Override
    public FacebookPostModel getParcel() {
        return facebookPostModel$$0;
    }

    /** An instance already written in this pass is written as just its id. */
    public static void write(FacebookPostModel facebookPostModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for a post not yet written in this pass.
        int identity = identityMap.getKey(facebookPostModel);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The new id goes out ahead of the fields; read uses it to register the rebuilt post.
        parcel.writeInt(identityMap.put(facebookPostModel));
        parcel.writeString((String) FieldAccess.getField(FacebookPostModel.class, facebookPostModel, "message"));
        parcel.writeString((String) FieldAccess.getField(FacebookPostModel.class, facebookPostModel, "link"));
        parcel.writeString((String) FieldAccess.getField(FacebookPostModel.class, facebookPostModel, "image"));
        // firstPost is cast to Boolean and unboxed, then written as 1 or 0. read maps only 1 back
        // to true.
        parcel.writeInt(((Boolean) FieldAccess.getField(FacebookPostModel.class, facebookPostModel, "firstPost")) ? 1 : 0);
    }

    /**
     * Reads an id first. It then returns the post already rebuilt under that id, or builds a new
     * one from the four fields in write's order.
     */
    public static FacebookPostModel read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A reserved but unfinished id means a reference loop, so read throws instead of
            // returning a half-built post.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FacebookPostModel) identityMap.get(id);
        }
        // The slot is reserved before the fields are filled, so a loop back to this post is caught
        // by the check above.
        int reservation = identityMap.reserve();
        FacebookPostModel facebookPostModel = new FacebookPostModel();
        identityMap.put(reservation, facebookPostModel);
        FieldAccess.setField(FacebookPostModel.class, facebookPostModel, "message", parcel.readString());
        FieldAccess.setField(FacebookPostModel.class, facebookPostModel, "link", parcel.readString());
        FieldAccess.setField(FacebookPostModel.class, facebookPostModel, "image", parcel.readString());
        FieldAccess.setField(FacebookPostModel.class, facebookPostModel, "firstPost", parcel.readInt() == 1);
        // Registers the post under the parcel's id, so a later occurrence of that id returns this
        // same instance.
        identityMap.put(id, facebookPostModel);
        return facebookPostModel;
    }

    public static final Creator<FacebookPostModel$$Parcelable> CREATOR = new Creator<FacebookPostModel$$Parcelable>() {
        @Override
        public FacebookPostModel$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh tracker for each createFromParcel means ids from one parcel never match
            // objects from another.
            return new FacebookPostModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FacebookPostModel$$Parcelable[] newArray(int size) {
            return new FacebookPostModel$$Parcelable[size];
        }
    };
}
