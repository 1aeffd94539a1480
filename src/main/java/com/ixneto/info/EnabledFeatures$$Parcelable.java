/*
 * Wraps an EnabledFeatures so Android can pass it through a Parcel, reading and writing its
 * private fields by name through InjectionUtil. CREATOR and writeToParcel each start a fresh
 * IdentityCollection and hand off to the static read and write, which must visit the same fields
 * in the same order with the same types. The nested offer goes to Offers$$Parcelable with the same
 * tracker, so an instance reached twice in one parcel is written once and afterwards referenced
 * only by its identity int.
 */
package com.ixneto.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class EnabledFeatures$$Parcelable
implements Parcelable,
ParcelWrapper<EnabledFeatures> {
    /**
     * Android calls createFromParcel when unmarshalling; each call gets its own tracker, so
     * identities recorded while reading one parcel never carry over into another.
     */
    public static final Parcelable.Creator<EnabledFeatures$$Parcelable> CREATOR = new Parcelable.Creator<EnabledFeatures$$Parcelable>(){

        public EnabledFeatures$$Parcelable createFromParcel(Parcel parcel) {
            return new EnabledFeatures$$Parcelable(EnabledFeatures$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public EnabledFeatures$$Parcelable[] newArray(int n) {
            return new EnabledFeatures$$Parcelable[n];
        }
    };
    private EnabledFeatures enabledFeatures$$0;

    public EnabledFeatures$$Parcelable(EnabledFeatures enabledFeatures) {
        this.enabledFeatures$$0 = enabledFeatures;
    }

    /**
     * Reads the identity int first, then takes one of three paths: an unknown identity builds a
     * new object, a known and finished one returns the instance already read, and a known but
     * still reserved one throws.
     */
    public static EnabledFeatures read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int n = parcel.readInt();
        // A known identity that is no longer reserved was fully read earlier in this parcel, so
        // returning it keeps shared references pointing at one instance.
        if (parcelObjectTracker.containsKey(n)) {
            if (parcelObjectTracker.isReserved(n)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EnabledFeatures)parcelObjectTracker.get(n);
        }
        // The blank instance is registered under the reserved slot before any field is read,
        // marking it as still in progress; the put under n at the end makes it available to later
        // references.
        int reservation = parcelObjectTracker.reserve();
        EnabledFeatures enabledFeatures = new EnabledFeatures();
        parcelObjectTracker.put(reservation, enabledFeatures);
        // Offer comes first and uses the same tracker, matching the order in write.
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "offer", Offers$$Parcelable.read(parcel, parcelObjectTracker));
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "instagramLinkingEnabled", parcel.readString());
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "instagramRedirectUri", parcel.readString());
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "salesOverviewEnabled", parcel.readString());
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "shipperPickupEnabled", parcel.readString());
        // Booleans travel as ints: write stores true as 1 and false as 0, and only 1 reads back as
        // true.
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "isGstMandatory", parcel.readInt() == 1);
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "showReturnRate", parcel.readInt() == 1);
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "directShippingEnabled", parcel.readInt() == 1);
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "numberOfDisputedShipmentsAllowed", parcel.readLong());
        InjectionUtil.setField(EnabledFeatures.class, enabledFeatures, "isFacebookAutoReplyEnabled", parcel.readInt() == 1);
        parcelObjectTracker.put(n, enabledFeatures);
        return enabledFeatures;
    }

    /**
     * An object this tracker has already seen is written as its identity int alone; otherwise put
     * assigns a new identity, which is written before every field in the order read expects. A new
     * field needs a matching line at the same position in both methods.
     */
    public static void write(EnabledFeatures enabledFeatures, Parcel parcel, int n, IdentityCollection parcelObjectTracker) {
        int identity = parcelObjectTracker.getKey(enabledFeatures);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelObjectTracker.put(enabledFeatures));
        Offers$$Parcelable.write(InjectionUtil.getField(Offers.class, EnabledFeatures.class, enabledFeatures, "offer"), parcel, n, parcelObjectTracker);
        parcel.writeString(InjectionUtil.getField(String.class, EnabledFeatures.class, enabledFeatures, "instagramLinkingEnabled"));
        parcel.writeString(InjectionUtil.getField(String.class, EnabledFeatures.class, enabledFeatures, "instagramRedirectUri"));
        parcel.writeString(InjectionUtil.getField(String.class, EnabledFeatures.class, enabledFeatures, "salesOverviewEnabled"));
        parcel.writeString(InjectionUtil.getField(String.class, EnabledFeatures.class, enabledFeatures, "shipperPickupEnabled"));
        // getField returns the boxed value, which is unboxed here and turned into 1 or 0.
        parcel.writeInt((InjectionUtil.getField(Boolean.class, EnabledFeatures.class, enabledFeatures, "isGstMandatory")).booleanValue() ? 1 : 0);
        parcel.writeInt((InjectionUtil.getField(Boolean.class, EnabledFeatures.class, enabledFeatures, "showReturnRate")).booleanValue() ? 1 : 0);
        parcel.writeInt((InjectionUtil.getField(Boolean.class, EnabledFeatures.class, enabledFeatures, "directShippingEnabled")).booleanValue() ? 1 : 0);
        Class<Long> longType = long.class;
        // Written as a full 64-bit long and read back with readLong, so no range is lost.
        parcel.writeLong((InjectionUtil.getField(Long.class, EnabledFeatures.class, enabledFeatures, "numberOfDisputedShipmentsAllowed")).longValue());
        parcel.writeInt((InjectionUtil.getField(Boolean.class, EnabledFeatures.class, enabledFeatures, "isFacebookAutoReplyEnabled")).booleanValue() ? 1 : 0);
    }

    public int describeContents() {
        return 0;
    }

    public EnabledFeatures getParcel() {
        return this.enabledFeatures$$0;
    }

    public void writeToParcel(Parcel parcel, int n) {
        // The tracker lives only for this call, so shared identities exist only within one
        // writeToParcel.
        EnabledFeatures$$Parcelable.write(this.enabledFeatures$$0, parcel, n, new IdentityCollection());
    }

}
