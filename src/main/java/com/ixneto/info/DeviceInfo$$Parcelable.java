/*
 * Lets a DeviceInfo travel in an Android Parcel by wrapping it and sending its four private
 * fields, which are read and set by name. Parceler's IdentityCollection tracks instances, so an
 * object already sent with the same tracker is written as its key only. writeToParcel and CREATOR
 * each start a new tracker and call the static write and read. The two methods must agree on the
 * field order: appInstallTime, deviceInfoId, appVersionCode, deviceId. This differs from the
 * declaration order in DeviceInfo, so reordering one side alone would read longs and strings into
 * the wrong fields.
 */
package com.ixneto.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class DeviceInfo$$Parcelable
    implements Parcelable, ParcelWrapper<DeviceInfo>
{

    private DeviceInfo deviceInfo$$0;
    /**
     * Android finds this field by name when recreating the wrapper, and each call reads with a new
     * tracker.
     */
    public final static DeviceInfo$$Parcelable.Creator<DeviceInfo$$Parcelable> CREATOR = new Creator<DeviceInfo$$Parcelable>() {


        public DeviceInfo$$Parcelable createFromParcel(Parcel parcel$$0) {
            return new DeviceInfo$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        public DeviceInfo$$Parcelable[] newArray(int size) {
            return new DeviceInfo$$Parcelable[size] ;
        }

    } ;

    public DeviceInfo$$Parcelable(DeviceInfo deviceInfo$$2) {
        deviceInfo$$0 = deviceInfo$$2 ;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$1, int flags) {
        write(deviceInfo$$0, parcel$$1, flags, new IdentityCollection());
    }

    /**
     * A device already known to the tracker is written as its key alone. Otherwise the new key is
     * written, then the two longs, then the two strings.
     */
    public static void write(DeviceInfo deviceInfo$$1, Parcel parcel$$2, int flags$$0, IdentityCollection objectTracker) {
        int identity$$0 = objectTracker.getKey(deviceInfo$$1);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(objectTracker.put(deviceInfo$$1));
            Class<Long> longType = long.class;
            // private fields, read reflectively
            parcel$$2 .writeLong(InjectionUtil.getField(Long.class, DeviceInfo.class, deviceInfo$$1, "appInstallTime"));
            parcel$$2 .writeLong(InjectionUtil.getField(Long.class, DeviceInfo.class, deviceInfo$$1, "deviceInfoId"));
            parcel$$2 .writeString(InjectionUtil.getField(String.class, DeviceInfo.class, deviceInfo$$1, "appVersionCode"));
            parcel$$2 .writeString(InjectionUtil.getField(String.class, DeviceInfo.class, deviceInfo$$1, "deviceId"));
        }
    }

    /**
     * The key read first decides whether to return an instance already rebuilt under it or to read
     * a new one.
     */
    public static DeviceInfo read(Parcel parcel$$3, IdentityCollection objectTracker$$0) {
        DeviceInfo deviceInfo$$3;
        int identity$$1 = parcel$$3 .readInt();
        if (objectTracker$$0 .containsKey(identity$$1)) {
            // A reserved key means the instance is still being built higher in the call chain, so
            // reading stops rather than return it half-filled.
            if (objectTracker$$0 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            deviceInfo$$3 = ((DeviceInfo) objectTracker$$0 .get(identity$$1));
        } else {
            // The reservation is filled before any field is read. The instance is then stored
            // under the parcel's key so later references reuse it.
            int reservation$$0 = objectTracker$$0 .reserve();
            deviceInfo$$3 = new DeviceInfo();
            objectTracker$$0 .put(reservation$$0, deviceInfo$$3);
            // private fields, set reflectively
            InjectionUtil.setField(DeviceInfo.class, deviceInfo$$3, "appInstallTime", parcel$$3 .readLong());
            InjectionUtil.setField(DeviceInfo.class, deviceInfo$$3, "deviceInfoId", parcel$$3 .readLong());
            InjectionUtil.setField(DeviceInfo.class, deviceInfo$$3, "appVersionCode", parcel$$3 .readString());
            InjectionUtil.setField(DeviceInfo.class, deviceInfo$$3, "deviceId", parcel$$3 .readString());
            objectTracker$$0 .put(identity$$1, deviceInfo$$3);
        }
        return deviceInfo$$3;
    }

    public DeviceInfo getParcel() {
        return deviceInfo$$0;
    }

}
