/*
 * Moves a StoreProductsResponse across an Android Parcel. Scalar fields are written directly, and
 * the nested Store and ProductInventoryList go to their own wrappers' static write and read. The
 * same IdentityCollection is passed into those nested calls, so all objects in the tree share one
 * id space. The order of fields in write must match read exactly, because the Parcel holds only
 * values.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.store.Store;
import com.ixneto.store.Store$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StoreProductsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<StoreProductsResponse>
{

    /**
     * The wrapped response, returned by getParcel and written by writeToParcel.
     */
    private StoreProductsResponse storeProductsResponse$$0;

    public static final StoreProductsResponse$$Parcelable.Creator<StoreProductsResponse$$Parcelable> CREATOR = new Creator<StoreProductsResponse$$Parcelable>() {
        @Override
        public StoreProductsResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new StoreProductsResponse$$Parcelable(StoreProductsResponse$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public StoreProductsResponse$$Parcelable[] newArray(int size) {
            return new StoreProductsResponse$$Parcelable[size] ;
        }
    };

    public StoreProductsResponse$$Parcelable(StoreProductsResponse storeProductsResponse$$0) {
        this.storeProductsResponse$$0 = storeProductsResponse$$0;
    }

    @Override
    public StoreProductsResponse getParcel() {
        return storeProductsResponse$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts an empty tracker, so ids only have meaning within this one
        // Parcel.
        write(storeProductsResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(StoreProductsResponse o, Parcel parcel$$1, int flags, IdentityCollection objectTracker$$2) {
        // A key other than -1 means the response was already written through this tracker, so only
        // its id goes out.
        int identityForO$$0 = objectTracker$$2.getKey(o);
        if (identityForO$$0 != -1) {
            parcel$$1.writeInt(identityForO$$0);
            return;
        }
        parcel$$1.writeInt(objectTracker$$2.put(o));
        // Fields are fetched by Java name, so wholesaleStoreCollagePath here is the field name,
        // not its JSON key collagePath.
        long val$$0 = InjectionUtil.getField(Long.class, StoreProductsResponse.class, o, "discountPercentage");
        parcel$$1.writeLong(val$$0);
        // Booleans are sent as 1 or 0 and read back as true only for 1.
        parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, StoreProductsResponse.class, o, "syncEnabled"))?1:0);
        String val$$1 = InjectionUtil.getField(String.class, StoreProductsResponse.class, o, "wholesaleStoreCollagePath");
        parcel$$1.writeString(val$$1);
        parcel$$1.writeLong(InjectionUtil.getField(Long.class, StoreProductsResponse.class, o, "retailMargin"));
        String val$$2 = InjectionUtil.getField(String.class, StoreProductsResponse.class, o, "resellerRequestStatus");
        parcel$$1.writeString(val$$2);
        // The Store is written at this position with the same Parcel, flags and tracker, so read
        // must call Store$$Parcelable.read at the matching position.
        Store$$Parcelable.write(InjectionUtil.getField(Store.class, StoreProductsResponse.class, o, "store"), parcel$$1, flags, objectTracker$$2);
        parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, StoreProductsResponse.class, o, "wholesellerActionRequired"))?1:0);
        ProductInventoryList$$Parcelable.write(InjectionUtil.getField(ProductInventoryList.class, StoreProductsResponse.class, o, "inventory"), parcel$$1, flags, objectTracker$$2);
    }

    public static StoreProductsResponse read(Parcel parcel$$3, IdentityCollection objectTracker$$3) {
        int id$$2 = parcel$$3 .readInt();
        if (objectTracker$$3.containsKey(id$$2)) {
            // Finding a reserved id means the object is requested while it is still being built,
            // so the code stops with an exception.
            if (objectTracker$$3 .isReserved(id$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StoreProductsResponse) objectTracker$$3.get(id$$2));
        }
        // A fresh id is reserved and the empty response is registered under it before any field is
        // read, including the nested Store and inventory reads that share this tracker.
        int id$$3 = objectTracker$$3.reserve();
        final StoreProductsResponse storeProductsResponse$$1 = new StoreProductsResponse();
        objectTracker$$3.put(id$$3, storeProductsResponse$$1);

        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "discountPercentage", parcel$$3.readLong());
        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "syncEnabled", parcel$$3.readInt() == 1);
        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "wholesaleStoreCollagePath", parcel$$3.readString());
        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "retailMargin", parcel$$3.readLong());
        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "resellerRequestStatus", parcel$$3.readString());
        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "store", Store$$Parcelable.read(parcel$$3, objectTracker$$3));
        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "wholesellerActionRequired", parcel$$3.readInt() == 1);
        InjectionUtil.setField(StoreProductsResponse.class, storeProductsResponse$$1, "inventory", ProductInventoryList$$Parcelable.read(parcel$$3, objectTracker$$3));
        // Registering the result under the Parcel's own id makes later occurrences of that id
        // return this same instance.
        objectTracker$$3.put(id$$2, storeProductsResponse$$1);
        return storeProductsResponse$$1;
    }
}
