/*
 * Writes a StorePolicy into an Android Parcel and rebuilds it for the Parceler library. write puts
 * an id and then, the first time it meets the policy, four fields as string, long, long, string.
 * read takes the id and either returns the instance already rebuilt under it, or creates one and
 * fills the same four values in the same order. The IdentityCollection passed to both is what
 * links a repeated id to one object.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class StorePolicy$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.store.StorePolicy> {

    private com.ixneto.store.StorePolicy storePolicy;

    public StorePolicy$$Parcelable(com.ixneto.store.StorePolicy policy) {
        storePolicy = policy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(storePolicy, parcel, flags, new IdentityCollection());
    }

    /**
     * Public and static, so the writer of an enclosing object can pass its own tracker; only plain
     * values follow the id, so no other writer is called.
     */
    public static void write(com.ixneto.store.StorePolicy policy, Parcel parcel, int i, IdentityCollection tracker) {
        int identity = tracker.getKey(policy);

        if (identity != -1) {
            // Already written: only its id goes into the parcel
            parcel.writeInt(identity);
        } else {

            parcel.writeInt(tracker.put(policy));

            // The order here is deliveryRegions, averageTimeForShipping, storeId,
            // returnPolicyCouplet, which is not the model's field order; read follows this order,
            // not the model's.
            parcel.writeString(InjectionUtil.getField(String.class, StorePolicy.class, policy, "deliveryRegions"));
            // The long fields are fetched as boxed Long by InjectionUtil and written as raw 8-byte
            // values with no null marker, unlike the nullable Longs in Tooltip's wrapper.
            parcel.writeLong(InjectionUtil.getField(Long.class, StorePolicy.class, policy, "averageTimeForShipping"));
            parcel.writeLong(InjectionUtil.getField(Long.class, StorePolicy.class, policy, "storeId"));
            parcel.writeString(InjectionUtil.getField(String.class, StorePolicy.class, policy, "returnPolicyCouplet"));
        }
    }

    @Override
    public com.ixneto.store.StorePolicy getParcel() {
        return storePolicy;
    }

    public static final Parcelable.Creator<StorePolicy$$Parcelable> CREATOR = new Parcelable.Creator<StorePolicy$$Parcelable>() {
        @Override
        public com.ixneto.store.StorePolicy$$Parcelable createFromParcel(Parcel parcel) {
            return new StorePolicy$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ixneto.store.StorePolicy$$Parcelable[] newArray(int size) {
            return new StorePolicy$$Parcelable[size];
        }
    };

    public static com.ixneto.store.StorePolicy read(Parcel parcel, IdentityCollection tracker) {
        int identity = parcel.readInt();
        StorePolicy storePolicy;
        if (tracker.containsKey(identity)) {
            // A reserved id belongs to a policy whose read has not finished; the exception stops
            // the read instead of returning a half-filled object.
            if (tracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            storePolicy = (StorePolicy) tracker.get(identity);
        } else {
            // Register under a reserved id while the fields are read, then under the parcel's id
            int reservedId = tracker.reserve();

            // Fields are filled by name through InjectionUtil, so the setters on StorePolicy are
            // not called here.
            storePolicy = new StorePolicy();
            tracker.put(reservedId, storePolicy);

            String deliveryRegions = parcel.readString();
            InjectionUtil.setField(StorePolicy.class, storePolicy, "deliveryRegions", deliveryRegions);

            long averageTimeForShipping = parcel.readLong();
            InjectionUtil.setField(StorePolicy.class, storePolicy, "averageTimeForShipping", averageTimeForShipping);

            long storeId = parcel.readLong();
            InjectionUtil.setField(StorePolicy.class, storePolicy, "storeId", storeId);

            String returnPolicyCouplet = parcel.readString();
            InjectionUtil.setField(StorePolicy.class, storePolicy, "returnPolicyCouplet", returnPolicyCouplet);

            // Later occurrences of this id carry no fields and resolve to this same instance.
            tracker.put(identity, storePolicy);
        }
        return storePolicy;
    }
}
