/*
 * Packs a DashboardModel into an Android Parcel and back using its public fields directly: an
 * identity int, then the image resource, extra and description. The static write and read share
 * that order and an IdentityCollection that numbers each model. A model that appears twice in one
 * parcel is written once and returned as the same object. writeToParcel and the CREATOR start a
 * new collection for each top-level call.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class DashboardModel$$Parcelable
    implements Parcelable, ParcelWrapper<DashboardModel>
{

    private DashboardModel dashboardModel$$0;
    public final static Parcelable.Creator<DashboardModel$$Parcelable> CREATOR = new Creator<DashboardModel$$Parcelable>() {


        @Override
        public DashboardModel$$Parcelable createFromParcel(Parcel parcel) {
            return new DashboardModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DashboardModel$$Parcelable[] newArray(int size) {
            return new DashboardModel$$Parcelable[size] ;
        }

    }
    ;

    public DashboardModel$$Parcelable(DashboardModel dashboardModel$$2) {
        dashboardModel$$0 = dashboardModel$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(dashboardModel$$0, parcel$$1, flags, new IdentityCollection());
    }

    public static void write(DashboardModel dashboardModel$$2, Parcel parcel$$3, int flags$$1, IdentityCollection objectTracker$$1) {
        // A key of -1 means the model is new to this pass; otherwise only its identity is written.
        int identity$$1 = objectTracker$$1 .getKey(dashboardModel$$2);
        if (identity$$1 != -1) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            identity$$1 = objectTracker$$1 .put(dashboardModel$$2);
            parcel$$3 .writeInt(identity$$1);
            parcel$$3 .writeInt(dashboardModel$$2 .imageResource);
            // extra is written before description, the reverse of their declaration order; read
            // mirrors this, so both sides must change together.
            parcel$$3 .writeString(dashboardModel$$2 .extra);
            parcel$$3 .writeString(dashboardModel$$2 .description);
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public DashboardModel getParcel() {
        return dashboardModel$$0;
    }

    public static DashboardModel read(Parcel parcel$$4, IdentityCollection objectTracker$$2) {
        int identity$$2 = parcel$$4 .readInt();
        DashboardModel dashboardModel$$1;
        if (objectTracker$$2 .containsKey(identity$$2)) {
            // A known identity that is still only reserved stops the read with
            // ParcelerRuntimeException.
            if (objectTracker$$2 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            dashboardModel$$1 = ((DashboardModel) objectTracker$$2 .get(identity$$2));
        } else {
            int identity$$3 = objectTracker$$2 .reserve();
            // The bare model is registered before its fields are read, which requires the public
            // no-argument constructor.
            dashboardModel$$1 = new DashboardModel();
            objectTracker$$2 .put(identity$$3, dashboardModel$$1);
            dashboardModel$$1 .imageResource = parcel$$4 .readInt();
            dashboardModel$$1 .extra = parcel$$4 .readString();
            dashboardModel$$1 .description = parcel$$4 .readString();
            // Registering under the stream's identity makes later references to that number return
            // this object.
            objectTracker$$2 .put(identity$$2, dashboardModel$$1);
        }
        return dashboardModel$$1;
    }

}
