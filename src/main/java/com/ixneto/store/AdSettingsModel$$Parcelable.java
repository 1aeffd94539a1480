/*
 * Wraps an AdSettingsModel so Android can pass it through a Parcel, writing and reading its two
 * boolean flags with the Parceler runtime. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read, which other wrappers can call with
 * a shared tracker when this model is nested. Each record is an int identity followed, the first
 * time an instance is seen, by its fields, and read must consume them in exactly the order write
 * produced them.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdSettingsModel$$Parcelable
        implements Parcelable, ParcelWrapper<AdSettingsModel> {

    private AdSettingsModel adSettingsModel;

    public static final Parcelable.Creator<AdSettingsModel$$Parcelable> CREATOR
            = new Creator<AdSettingsModel$$Parcelable>() {
        @Override
        public AdSettingsModel$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel gets its own tracker, so identities from one parcel are not
            // matched against another.
            return new AdSettingsModel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AdSettingsModel$$Parcelable[] newArray(int size) {
            return new AdSettingsModel$$Parcelable[size];
        }

    };

    public AdSettingsModel$$Parcelable(AdSettingsModel adSettingsModel) {
        this.adSettingsModel = adSettingsModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(adSettingsModel, parcel, flags, new IdentityCollection());
    }

    public static void write(AdSettingsModel adSettingsModel, Parcel parcel, int flags, IdentityCollection objectTracker) {
        // getKey yields -1 for an instance this tracker has not recorded yet, which selects the
        // full-write branch below.
        int identity = objectTracker.getKey(adSettingsModel);
        if (identity != -1) {
            // already written: only its identity goes into the parcel
            parcel.writeInt(identity);
        } else {
            identity = objectTracker.put(adSettingsModel);
            parcel.writeInt(identity);
            // fields are read reflectively by name
            parcel.writeInt((InjectionUtil.getField(Boolean.class, AdSettingsModel.class, adSettingsModel, "storefrontAdsEnabled")).booleanValue() ? 1 : 0);
            parcel.writeInt((InjectionUtil.getField(Boolean.class, AdSettingsModel.class, adSettingsModel, "appAdsEnabled")).booleanValue() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AdSettingsModel getParcel() {
        return adSettingsModel;
    }

    public static AdSettingsModel read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        if (objectTracker.containsKey(identity)) {
            // A known identity that the tracker reports as still reserved is refused with an
            // exception rather than handing back a half-built object.
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AdSettingsModel) objectTracker.get(identity);
        }
        // The new instance is registered under a reserved slot before any field is read, and it is
        // stored under the parcel's identity only at the end.
        int reservation = objectTracker.reserve();
        AdSettingsModel adSettingsModel = new AdSettingsModel();
        objectTracker.put(reservation, adSettingsModel);
        // fields are set reflectively by name
        boolean storefrontAdsEnabled = parcel.readInt() == 1;
        InjectionUtil.setField(AdSettingsModel.class, adSettingsModel, "storefrontAdsEnabled", storefrontAdsEnabled);
        boolean appAdsEnabled = parcel.readInt() == 1;
        InjectionUtil.setField(AdSettingsModel.class, adSettingsModel, "appAdsEnabled", appAdsEnabled);
        objectTracker.put(identity, adSettingsModel);
        return adSettingsModel;
    }
}
