/*
 * Lets a GCMDataModel travel in an Android Parcel by wrapping it, writing its three string fields
 * and rebuilding it on the other side with Parceler's IdentityCollection. writeToParcel and
 * CREATOR each start a new tracker and hand off to the static write and read. Other callers can
 * pass those two methods a shared tracker, so an object seen twice is sent once and afterwards
 * only by its key. write and read must keep the same field order: registrationToken, instanceId,
 * deviceId.
 */
package com.ixneto.gcm;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class GCMDataModel$$Parcelable
    implements Parcelable, ParcelWrapper<GCMDataModel>
{

    private GCMDataModel gcmDataModel$$0;
    /**
     * Android looks up this field by name to recreate the wrapper from a Parcel, and each call
     * reads with a new tracker.
     */
    public final static GCMDataModel$$Parcelable.Creator<GCMDataModel$$Parcelable> CREATOR = new Creator<GCMDataModel$$Parcelable>() {


        public GCMDataModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new GCMDataModel$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public GCMDataModel$$Parcelable[] newArray(int size) {
            return new GCMDataModel$$Parcelable[size] ;
        }

    } ;

    public GCMDataModel$$Parcelable(GCMDataModel gcmDataModel$$2) {
        gcmDataModel$$0 = gcmDataModel$$2 ;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(gcmDataModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * An int key is always written first. A model already in the tracker is written as its key
     * alone; a new one is registered, its new key is written, then its fields follow. For example,
     * writing one model twice with the same tracker gives a key and three strings, then just that
     * key again.
     */
    public static void write(GCMDataModel gcmDataModel$$1, Parcel parcel$$2, int flags$$0, IdentityCollection objectTracker) {
        int identity$$0 = objectTracker.getKey(gcmDataModel$$1);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(objectTracker.put(gcmDataModel$$1));
            parcel$$2 .writeString(gcmDataModel$$1 .registrationToken);
            parcel$$2 .writeString(gcmDataModel$$1 .instanceId);
            parcel$$2 .writeString(gcmDataModel$$1 .deviceId);
        }
    }

    public static GCMDataModel read(Parcel parcel$$3, IdentityCollection objectTracker$$0) {
        GCMDataModel gcmDataModel$$3;
        int identity$$1 = parcel$$3 .readInt();
        if (objectTracker$$0 .containsKey(identity$$1)) {
            // A key that is only reserved belongs to an object still being built higher in the
            // call chain, so returning it would hand out a half-read instance; reading stops with
            // an exception instead.
            if (objectTracker$$0 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            gcmDataModel$$3 = ((GCMDataModel) objectTracker$$0 .get(identity$$1));
        } else {
            // The reservation is filled before the fields are read. The final put under the key
            // from the parcel lets later references to that key resolve to this same instance.
            int reservation$$0 = objectTracker$$0 .reserve();
            gcmDataModel$$3 = new GCMDataModel();
            objectTracker$$0 .put(reservation$$0, gcmDataModel$$3);
            gcmDataModel$$3 .registrationToken = parcel$$3 .readString();
            gcmDataModel$$3 .instanceId = parcel$$3 .readString();
            gcmDataModel$$3 .deviceId = parcel$$3 .readString();
            objectTracker$$0 .put(identity$$1, gcmDataModel$$3);
        }
        return gcmDataModel$$3;
    }

    public GCMDataModel getParcel() {
        return gcmDataModel$$0;
    }

}
