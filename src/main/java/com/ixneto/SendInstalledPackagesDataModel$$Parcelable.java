/*
 * Moves a SendInstalledPackagesDataModel through an Android Parcel by writing its string list as a
 * length followed by each entry. writeToParcel and the CREATOR each create a fresh
 * IdentityCollection. The static write and read put an identity before the model, so a repeated
 * reference becomes a single int and reads back as the same instance. The list field is public, so
 * it is read and set directly rather than through reflection.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SendInstalledPackagesDataModel$$Parcelable implements Parcelable, ParcelWrapper<SendInstalledPackagesDataModel> {

    private SendInstalledPackagesDataModel sendInstalledPackagesDataModel;

    public static final Parcelable.Creator<SendInstalledPackagesDataModel$$Parcelable> CREATOR = new Parcelable.Creator<SendInstalledPackagesDataModel$$Parcelable>() {
        @Override
        public SendInstalledPackagesDataModel$$Parcelable createFromParcel(Parcel parcel) {
            return new SendInstalledPackagesDataModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SendInstalledPackagesDataModel$$Parcelable[] newArray(int size) {
            return new SendInstalledPackagesDataModel$$Parcelable[size];
        }
    };

    public SendInstalledPackagesDataModel$$Parcelable(SendInstalledPackagesDataModel model) {
        sendInstalledPackagesDataModel = model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(sendInstalledPackagesDataModel, parcel, flags, new IdentityCollection());
    }

    /**
     * For a new model the layout is the identity int, then the list size or -1, then that many
     * strings.
     */
    public static void write(SendInstalledPackagesDataModel model, Parcel parcel, int flags, IdentityCollection objectTracker) {
        int identity = objectTracker.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(objectTracker.put(model));
            // Writing -1 keeps a null list distinct from an empty one, which writes 0 and no
            // strings.
            if (model.installedPackagesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(model.installedPackagesList.size());
                // Entries go in list order; writeString accepts null entries, and readString gives
                // them back as null.
                for (String packageName : model.installedPackagesList) {
                    parcel.writeString(packageName);
                }
            }
        }
    }

    /**
     * Mirrors write: a known identity returns the cached instance, a reserved one signals a loop
     * and throws, and otherwise the model is built from the parcel.
     */
    public static SendInstalledPackagesDataModel read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        SendInstalledPackagesDataModel model;
        if (objectTracker.containsKey(identity)) {
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SendInstalledPackagesDataModel) objectTracker.get(identity);
        } else {
            // The empty model is stored under a reservation before the list is read, so its
            // identity is claimed during construction.
            int reservation = objectTracker.reserve();
            model = new SendInstalledPackagesDataModel();
            objectTracker.put(reservation, model);
            int count = parcel.readInt();
            ArrayList<String> packages;
            // Any negative count, not only -1, restores a null list; a count of 3 instead reads
            // three strings into a new ArrayList.
            if (count < 0) {
                packages = null;
            } else {
                // Capacity is preset to the count, so the list does not grow again while it is
                // being filled.
                packages = new ArrayList<>(count);
                for (int index = 0; index < count; index++) {
                    packages.add((String) parcel.readString());
                }
            }
            // The rebuilt list is always an ArrayList, whatever List type was originally written.
            model.installedPackagesList = packages;
            objectTracker.put(identity, model);
            return model;
        }
    }

    @Override
    public SendInstalledPackagesDataModel getParcel() {
        return sendInstalledPackagesDataModel;
    }
}
