/*
 * Writes a StoreProductCategory into a Parcel and rebuilds it for the Parceler library, as a
 * status string, an id long and a name string after the instance's id. A category met again under
 * the same IdentityCollection is written as its id alone and read back as the same instance. The
 * transient flag on the model is not written, so each rebuilt category starts with it false.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class StoreProductCategory$$Parcelable implements Parcelable, ParcelWrapper<com.ixneto.store.StoreProductCategory> {

    private com.ixneto.store.StoreProductCategory storeProductCategory;

    public StoreProductCategory$$Parcelable(com.ixneto.store.StoreProductCategory category) {
        storeProductCategory = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(storeProductCategory, parcel, flags, new IdentityCollection());
    }

    /**
     * Public and static, so the writer of an enclosing object can pass its own tracker and share
     * one set of ids across the whole parcel.
     */
    public static void write(com.ixneto.store.StoreProductCategory category, Parcel parcel, int flags, IdentityCollection tracker) {
        int identity = tracker.getKey(category);

        if (identity != -1) {
            // Already written: only its id goes into the parcel
            parcel.writeInt(identity);
        } else {

            parcel.writeInt(tracker.put(category));

            // read takes these three values back in this same order; adding a field means adding
            // it at the same position in both methods.
            parcel.writeString(InjectionUtil.getField(String.class, StoreProductCategory.class, category, "productCategoryStatus"));
            parcel.writeLong(InjectionUtil.getField(Long.class, StoreProductCategory.class, category, "productCategoryId"));
            parcel.writeString(InjectionUtil.getField(String.class, StoreProductCategory.class, category, "productCategoryName"));
        }
    }

    @Override
    public com.ixneto.store.StoreProductCategory getParcel() {
        return storeProductCategory;
    }

    public static final Parcelable.Creator<StoreProductCategory$$Parcelable> CREATOR = new Parcelable.Creator<StoreProductCategory$$Parcelable>() {
        @Override
        public com.ixneto.store.StoreProductCategory$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreProductCategory$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ixneto.store.StoreProductCategory$$Parcelable[] newArray(int size) {
            return new StoreProductCategory$$Parcelable[size];
        }
    };

    public static com.ixneto.store.StoreProductCategory read(Parcel parcel, IdentityCollection tracker) {
        int identity = parcel.readInt();
        StoreProductCategory storeProductCategory;
        if (tracker.containsKey(identity)) {
            if (tracker.isReserved(identity)) {
                // A reserved id belongs to a category whose read has not finished, so reaching it
                // again is a loop and the read stops here.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            storeProductCategory = (StoreProductCategory) tracker.get(identity);
        } else {
            // Register under a reserved id while the fields are read, then under the parcel's id
            int reservedId = tracker.reserve();

            // A new category keeps the model's default of false for the flag that is not
            // parcelled, since only the three fields below are set.
            storeProductCategory = new StoreProductCategory();
            tracker.put(reservedId, storeProductCategory);

            String productCategoryStatus = parcel.readString();
            InjectionUtil.setField(StoreProductCategory.class, storeProductCategory, "productCategoryStatus", productCategoryStatus);

            long productCategoryId = parcel.readLong();
            InjectionUtil.setField(StoreProductCategory.class, storeProductCategory, "productCategoryId", productCategoryId);

            String productCategoryName = parcel.readString();
            InjectionUtil.setField(StoreProductCategory.class, storeProductCategory, "productCategoryName", productCategoryName);

            // Later occurrences of this id carry no fields and resolve to this same instance.
            tracker.put(identity, storeProductCategory);
        }
        return storeProductCategory;
    }
}
