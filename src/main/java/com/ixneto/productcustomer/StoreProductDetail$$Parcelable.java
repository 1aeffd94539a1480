/*
 * Flattens a StoreProductDetail into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that an object met twice in one tree is written once and is referenced by
 * its key after that. write() and read() walk the eight fields in one fixed order: imageCount,
 * pinnedProductIds, product, maxPinnedProductsCount, shareTrackableMessage, isProductPinned,
 * store, variants. Nested product, store and variant objects are handed to their own wrappers
 * along with the same tracker. Fields are reached by their Java names through FieldAccess rather
 * than through the getters and setters.
 */
package com.ixneto.productcustomer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.ShareTrackableMessage;
import com.ixneto.store.Store;
import com.ixneto.store.Store$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;
import app.util.reflect.FieldAccess;
import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class StoreProductDetail$$Parcelable implements Parcelable, ParcelWrapper<StoreProductDetail> {

    // Held only so that writeToParcel and getParcel have an object to work with; nothing in this
    // class replaces it after construction.
    private StoreProductDetail storeProductDetail;

    // Each createFromParcel call starts a fresh IdentityCollection, so shared references are
    // restored only within one parcelled tree and not across separate parcels.
    public static final Parcelable.Creator<StoreProductDetail$$Parcelable> CREATOR = new Parcelable.Creator<StoreProductDetail$$Parcelable>() {
        @Override
        public StoreProductDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreProductDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public StoreProductDetail$$Parcelable[] newArray(int size) {
            // Only allocates the array; every slot stays null.
            return new StoreProductDetail$$Parcelable[size];
        }
    };

    public StoreProductDetail$$Parcelable(StoreProductDetail storeProductDetail) {
        this.storeProductDetail = storeProductDetail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write also begins a fresh tracker, matching the fresh one CREATOR uses,
        // so the keys written here line up with the keys read back.
        write(storeProductDetail, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // 0 means the flattened content holds no file descriptors.
        return 0;
    }

    // Each object is preceded by an int key. If objectTracker already knows the instance, only its
    // key is written as a back-reference. Otherwise the new key from put() is written and the
    // fields follow, so an instance reached twice in one tree has its fields written only once.
    public static void write(StoreProductDetail storeProductDetail, Parcel parcel, int flags, IdentityCollection objectTracker) {
        int identity = objectTracker.getKey(storeProductDetail);

        // -1 from getKey means this instance has not yet been written in this tree.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(objectTracker.put(storeProductDetail));
            // Nullable scalars use a marker int: -1 for null, or 1 followed by the value. read()
            // tests the marker with < 0.
            if (FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "imageCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(((Long) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "imageCount")).longValue());
            }
            // For lists the marker doubles as the size: -1 for a null list, otherwise the element
            // count. An empty list writes 0 and no elements, and [5, null] writes 2, then the
            // entry for 5, then -1.
            if (FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "pinnedProductIds") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(((List<Long>) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "pinnedProductIds")).size());
                for (Long pinnedProductId : ((List<Long>) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "pinnedProductIds"))) {
                    if (pinnedProductId == null) {
                        parcel.writeInt(-1);
                    } else {
                        // For a present id, read() expects a non-negative int followed by the
                        // long, the same layout as imageCount.
                        UiUtils.writeIntAndLong(parcel, 1, pinnedProductId);
                    }
                }
            }
            // product and store get no marker here; null handling and back-references are left to
            // their own wrappers, which share objectTracker.
            ProductEntity$$Parcelable.write((ProductEntity) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "product"), parcel, flags, objectTracker);
            if (FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "maxPinnedProductsCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(((Integer) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "maxPinnedProductsCount")).intValue());
            }
            // Goes through Android's own Parcelable mechanism rather than objectTracker, so read()
            // needs a class loader to recreate it.
            parcel.writeParcelable((Parcelable) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "shareTrackableMessage"), flags);
            if (FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "isProductPinned") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // After the presence marker the Boolean becomes 1 or 0; read() treats only 1 as
                // true.
                parcel.writeInt(((Boolean) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "isProductPinned")).booleanValue() ? 1 : 0);
            }
            Store$$Parcelable.write((Store) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "store"), parcel, flags, objectTracker);
            if (FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "variants") == null) {
                parcel.writeInt(-1);
            } else {
                // Elements get no marker of their own here; each element's wrapper writes its
                // identity int first.
                parcel.writeInt(((List<ProductVariantEntity>) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "variants")).size());
                for (ProductVariantEntity productVariantEntity : ((List<ProductVariantEntity>) FieldAccess.getField(StoreProductDetail.class, storeProductDetail, "variants"))) {
                    ProductVariantEntity$$Parcelable.write(productVariantEntity, parcel, flags, objectTracker);
                }
            }
        }
    }

    // Must consume ints and longs in exactly the order write() produced them, because reordering
    // either side shifts every later field. A key already in the tracker returns the existing
    // instance, so shared references come back as the same object.
    public static StoreProductDetail read(Parcel parcel, IdentityCollection objectTracker) {
        int identity = parcel.readInt();
        if (objectTracker.containsKey(identity)) {
            // A reserved key means that instance is still being built further up the call stack,
            // so an exception is thrown instead of handing back a half-filled object.
            if (objectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StoreProductDetail) objectTracker.get(identity);
        }
        // Reserve a slot so that nested reads can detect a loop back to this instance
        int reservation = objectTracker.reserve();
        // Relies on the no-argument constructor; the fields start null and are filled below.
        StoreProductDetail storeProductDetail = new StoreProductDetail();
        objectTracker.put(reservation, storeProductDetail);
        // Any negative marker means null, which matches the -1 that write() uses.
        if (parcel.readInt() < 0) {
            Long imageCount = null;
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "imageCount", imageCount);
        } else {
            Long imageCount = Long.valueOf(parcel.readLong());
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "imageCount", imageCount);
        }
        int pinnedProductIdsSize = parcel.readInt();
        if (pinnedProductIdsSize < 0) {
            List<Long> pinnedProductIds = null;
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "pinnedProductIds", pinnedProductIds);
        } else {
            // Sized to the written count so the list is allocated once; null elements are kept in
            // place, not dropped.
            ArrayList pinnedProductIds = new ArrayList(pinnedProductIdsSize);
            for (int i = 0; i < pinnedProductIdsSize; i++) {
                Long pinnedProductId;
                if (parcel.readInt() < 0) {
                    pinnedProductId = null;
                    pinnedProductIds.add(pinnedProductId);
                } else {
                    pinnedProductId = Long.valueOf(parcel.readLong());
                    pinnedProductIds.add(pinnedProductId);
                }
            }
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "pinnedProductIds", (List<Long>) pinnedProductIds);
        }
        // Nested reads share objectTracker, so a product or store that appeared earlier in the
        // parcel is returned as that same instance.
        ProductEntity productEntity = ProductEntity$$Parcelable.read(parcel, objectTracker);
        FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "product", productEntity);
        Integer maxPinnedProductsCount;
        if (parcel.readInt() < 0) {
            maxPinnedProductsCount = null;
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "maxPinnedProductsCount", maxPinnedProductsCount);
        } else {
            maxPinnedProductsCount = Integer.valueOf(parcel.readInt());
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "maxPinnedProductsCount", maxPinnedProductsCount);
        }
        // The class loader of this wrapper class is used to find the message class being read.
        FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "shareTrackableMessage", (ShareTrackableMessage) parcel.readParcelable(StoreProductDetail$$Parcelable.class.getClassLoader()));
        Boolean isProductPinned;
        if (parcel.readInt() < 0) {
            isProductPinned = null;
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "isProductPinned", isProductPinned);
        } else {
            // Any value other than 1 reads as false.
            isProductPinned = Boolean.valueOf(parcel.readInt() == 1);
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "isProductPinned", isProductPinned);
        }
        Store store = Store$$Parcelable.read(parcel, objectTracker);
        FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "store", store);
        int variantsSize = parcel.readInt();
        if (variantsSize < 0) {
            List<ProductVariantEntity> variants = null;
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "variants", variants);
        } else {
            ArrayList variants = new ArrayList(variantsSize);
            for (int i = 0; i < variantsSize; i++) {
                ProductVariantEntity productVariantEntity;
                productVariantEntity = ProductVariantEntity$$Parcelable.read(parcel, objectTracker);
                variants.add(productVariantEntity);
            }
            FieldAccess.setField(StoreProductDetail.class, storeProductDetail, "variants", (List<ProductVariantEntity>) variants);
        }
        // Also stores the object under the key read from the parcel, so later back-references in
        // the same parcel resolve to it.
        objectTracker.put(identity, storeProductDetail);
        return storeProductDetail;
    }

    @Override
    public StoreProductDetail getParcel() {
        // Returns the very instance the constructor received or read() built.
        return storeProductDetail;
    }

}
