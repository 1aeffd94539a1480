/*
 * Lets an AnalyticsDataModel travel in an Android Parcel by wrapping it and sending its single
 * downloadId string, with Parceler's IdentityCollection tracking instances. writeToParcel and
 * CREATOR each start a new tracker and call the static write and read. Those methods write or read
 * an int key first and the field only the first time an instance appears. Because downloadId is
 * private, it is read and set by its field name as a string. Renaming that field therefore breaks
 * parceling at run time, not at compile time.
 */
package com.ixneto.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class AnalyticsDataModel$$Parcelable
    implements Parcelable, ParcelWrapper<AnalyticsDataModel>
{

    private AnalyticsDataModel analyticsDataModel$$0;
    /**
     * Android finds this field by name when recreating the wrapper, and each call reads with a new
     * tracker.
     */
    public final static AnalyticsDataModel$$Parcelable.Creator<AnalyticsDataModel$$Parcelable> CREATOR = new Creator<AnalyticsDataModel$$Parcelable>() {


        public AnalyticsDataModel$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new AnalyticsDataModel$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public AnalyticsDataModel$$Parcelable[] newArray(int size) {
            return new AnalyticsDataModel$$Parcelable[size] ;
        }

    } ;

    public AnalyticsDataModel$$Parcelable(AnalyticsDataModel analyticsDataModel$$2) {
        analyticsDataModel$$0 = analyticsDataModel$$2 ;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(analyticsDataModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * A model already known to the tracker is written as its key alone. Otherwise the new key is
     * written, followed by downloadId, which may be null.
     */
    public static void write(AnalyticsDataModel analyticsDataModel$$1, Parcel parcel$$2, int flags$$0, IdentityCollection objectTracker) {
        int identity$$0 = objectTracker.getKey(analyticsDataModel$$1);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(objectTracker.put(analyticsDataModel$$1));
            // private field, read reflectively
            parcel$$2 .writeString(InjectionUtil.getField(String.class, AnalyticsDataModel.class, analyticsDataModel$$1, "downloadId"));
        }
    }

    /**
     * The key read first decides the path: either return the instance already rebuilt under it, or
     * read a new one.
     */
    public static AnalyticsDataModel read(Parcel parcel$$3, IdentityCollection objectTracker$$0) {
        AnalyticsDataModel analyticsDataModel$$3;
        int identity$$1 = parcel$$3 .readInt();
        if (objectTracker$$0 .containsKey(identity$$1)) {
            // A reserved key means that instance is still being built higher in the call chain, so
            // reading stops rather than return it half-filled.
            if (objectTracker$$0 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            analyticsDataModel$$3 = ((AnalyticsDataModel) objectTracker$$0 .get(identity$$1));
        } else {
            // The reservation is filled before downloadId is read. The instance is then stored
            // under the parcel's key so later references reuse it.
            int reservation$$0 = objectTracker$$0 .reserve();
            analyticsDataModel$$3 = new AnalyticsDataModel();
            objectTracker$$0 .put(reservation$$0, analyticsDataModel$$3);
            // private field, set reflectively
            InjectionUtil.setField(AnalyticsDataModel.class, analyticsDataModel$$3, "downloadId", parcel$$3 .readString());
            objectTracker$$0 .put(identity$$1, analyticsDataModel$$3);
        }
        return analyticsDataModel$$3;
    }

    public AnalyticsDataModel getParcel() {
        return analyticsDataModel$$0;
    }

}
