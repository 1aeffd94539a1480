/*
 * Parcels a FacebookAuthModel: four string values plus two lists, the tutorial image URLs as plain
 * strings and the managed pages through FacebookPagesModel$$Parcelable with a shared
 * IdentityCollection. writeToParcel and CREATOR each start a fresh tracker, and nested pages reuse
 * it so a page instance repeated in the graph is written once and then referenced by identity.
 * Every field, lists included, is read and set reflectively by name. The stream order is identity,
 * authorizedToPostOnWall, isLoggedIn, URL count and URLs, authorizedToReadMailbox,
 * authorizedToPostOnPage, page count and pages; read mirrors it exactly.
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

public class FacebookAuthModel$$Parcelable implements Parcelable, ParcelWrapper<FacebookAuthModel> {

    private FacebookAuthModel facebookAuthModel;

    public static final Parcelable.Creator<FacebookAuthModel$$Parcelable> CREATOR = new Creator<FacebookAuthModel$$Parcelable>() {
        @Override
        public FacebookAuthModel$$Parcelable createFromParcel(Parcel parcel) {
            return new FacebookAuthModel$$Parcelable(FacebookAuthModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FacebookAuthModel$$Parcelable[] newArray(int size) {
            return new FacebookAuthModel$$Parcelable[size];
        }

    };

    public FacebookAuthModel$$Parcelable(FacebookAuthModel facebookAuthModel) {
        this.facebookAuthModel = facebookAuthModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(facebookAuthModel, parcel, flags, new IdentityCollection());
    }

    public static void write(FacebookAuthModel facebookAuthModel, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // -1 from getKey marks a model this tracker has not seen, selecting the full write.
        int identity = objectTracker.getKey(facebookAuthModel);
        if (identity != -1) {
            // already written: only its identity goes into the parcel
            parcel.writeInt(identity);
        } else {
            identity = objectTracker.put(facebookAuthModel);
            parcel.writeInt(identity);
            // fields are read reflectively by name; a null list is written as size -1
            parcel.writeString(InjectionUtil.getField(String.class, FacebookAuthModel.class, facebookAuthModel, "authorizedToPostOnWall"));
            // isLoggedIn and the authorization values are strings, not booleans, so they are
            // copied as they are, null included.
            parcel.writeString(InjectionUtil.getField(String.class, FacebookAuthModel.class, facebookAuthModel, "isLoggedIn"));
            if ((InjectionUtil.getField(List.class, FacebookAuthModel.class, facebookAuthModel, "tutorialImageUrls")) == null) {
                parcel.writeInt(-1);
            } else {
                // For three URLs the stream gets 3 and then three strings; the count lets read
                // size the list and know where the URLs end.
                parcel.writeInt((InjectionUtil.getField(List.class, FacebookAuthModel.class, facebookAuthModel, "tutorialImageUrls")).size());
                for (String tutorialImageUrl : ((List<String>) InjectionUtil.getField(List.class, FacebookAuthModel.class, facebookAuthModel, "tutorialImageUrls"))) {
                    parcel.writeString(tutorialImageUrl);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, FacebookAuthModel.class, facebookAuthModel, "authorizedToReadMailbox"));
            parcel.writeString(InjectionUtil.getField(String.class, FacebookAuthModel.class, facebookAuthModel, "authorizedToPostOnPage"));
            if ((InjectionUtil.getField(List.class, FacebookAuthModel.class, facebookAuthModel, "pagesManaged")) == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt((InjectionUtil.getField(List.class, FacebookAuthModel.class, facebookAuthModel, "pagesManaged")).size());
                for (FacebookPagesModel facebookPagesModel : ((List<FacebookPagesModel>) InjectionUtil.getField(List.class, FacebookAuthModel.class, facebookAuthModel, "pagesManaged"))) {
                    // Each page is written with the same tracker, so a page already written
                    // elsewhere in this parcel costs only its identity int.
                    FacebookPagesModel$$Parcelable.write(facebookPagesModel, parcel, flags, objectTracker);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FacebookAuthModel getParcel() {
        return facebookAuthModel;
    }

    public static FacebookAuthModel read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        // An identity already in the tracker returns the earlier instance, unless it is only
        // reserved, which throws.
        if (objectTracker.containsKey(identity)) {
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FacebookAuthModel) objectTracker.get(identity);
        }
        // The empty model is registered under a reserved slot before its lists are read, and filed
        // under the parcel's identity only after the last field is set.
        int reservation = objectTracker.reserve();
        FacebookAuthModel facebookAuthModel = new FacebookAuthModel();
        objectTracker.put(reservation, facebookAuthModel);
        InjectionUtil.setField(FacebookAuthModel.class, facebookAuthModel, "authorizedToPostOnWall", parcel.readString());
        InjectionUtil.setField(FacebookAuthModel.class, facebookAuthModel, "isLoggedIn", parcel.readString());
        int urlCount = parcel.readInt();
        List<String> tutorialImageUrls;
        // A negative count, written for a null list, restores null; 0 gives an empty list.
        if (urlCount < 0) {
            tutorialImageUrls = null;
        } else {
            tutorialImageUrls = new ArrayList<String>(urlCount);
            for (int i = 0; i < urlCount; i++) {
                tutorialImageUrls.add(parcel.readString());
            }
        }
        InjectionUtil.setField(FacebookAuthModel.class, facebookAuthModel, "tutorialImageUrls", tutorialImageUrls);
        InjectionUtil.setField(FacebookAuthModel.class, facebookAuthModel, "authorizedToReadMailbox", parcel.readString());
        InjectionUtil.setField(FacebookAuthModel.class, facebookAuthModel, "authorizedToPostOnPage", parcel.readString());
        int pageCount = parcel.readInt();
        List<FacebookPagesModel> pagesManaged;
        // Same null convention as the URL list: -1 restores null, 0 an empty list, and each entry
        // is read with the shared tracker.
        if (pageCount < 0) {
            pagesManaged = null;
        }
        else {
            pagesManaged = new ArrayList<FacebookPagesModel>(pageCount);
            for (int i = 0; i < pageCount; i++) {
                pagesManaged.add(FacebookPagesModel$$Parcelable.read(parcel, objectTracker));
            }
        }
        InjectionUtil.setField(FacebookAuthModel.class, facebookAuthModel, "pagesManaged", pagesManaged);
        objectTracker.put(identity, facebookAuthModel);
        return facebookAuthModel;
    }
}
