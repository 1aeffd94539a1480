/*
 * Wraps a ProductSearchResponse so Android can pass it inside a Parcel, reading and writing its
 * private fields by name through FieldAccess. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and hand it to the static write and read. Those pass the same tracker on to
 * ProductEntity$$Parcelable and ProductCategory$$Parcelable, so an object met twice in the graph
 * is written once and restored as one instance. The field order in write (message, products,
 * categories) must match read exactly, since a Parcel carries no field names.
 */
package com.ixneto.productcustomer;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import com.ixneto.ShareTrackableMessage;
import com.ixneto.store.ProductCategory;
import com.ixneto.store.ProductCategory$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class ProductSearchResponse$$Parcelable
    implements Parcelable, ParcelWrapper<ProductSearchResponse>
{

    // The response this wrapper carries, set by the constructor and returned unchanged by
    // getParcel.
    private ProductSearchResponse productSearchResponse$$0;

    public final static Parcelable.Creator<ProductSearchResponse$$Parcelable> CREATOR = new Creator<ProductSearchResponse$$Parcelable>() {


        @Override
        public ProductSearchResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // Each top-level unparcel gets its own tracker, so ids read here refer only to objects
            // in this same parcel.
            return new ProductSearchResponse$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ProductSearchResponse$$Parcelable[] newArray(int size) {
            return new ProductSearchResponse$$Parcelable[size] ;
        }

    }
    ;

    public ProductSearchResponse$$Parcelable(ProductSearchResponse productSearchResponse$$2) {
        productSearchResponse$$0 = productSearchResponse$$2;
    }

    @Override
    public int describeContents() {
        // Zero: no special objects such as file descriptors are flagged for this parcel.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(productSearchResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    // Writes an id first: an object already in the tracker is written as just its existing id, so
    // a repeated reference costs one int and the reader returns the same instance.
    public static void write(ProductSearchResponse productSearchResponse$$1, Parcel parcel$$1, int flags, IdentityCollection tracker$$0) {
        int check$$0 = tracker$$0.getKey(productSearchResponse$$1);
        if (check$$0 != -1) {
            parcel$$1 .writeInt(check$$0);
        } else {
            // First sighting: record the object, write its new id, then its fields in the fixed
            // order read expects.
            parcel$$1 .writeInt(tracker$$0.put(productSearchResponse$$1));
            parcel$$1 .writeParcelable((Parcelable) FieldAccess.getField(ProductSearchResponse.class, productSearchResponse$$1, "shareTrackableMessage"), flags);
            // Lists are written as a count and then their entries, and a null list is written as
            // -1. Example: three products write 3 and three entries, while an empty list writes 0
            // and nothing else.
            if (FieldAccess.getField(ProductSearchResponse.class, productSearchResponse$$1, "productEntityList") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((List<ProductEntity> ) FieldAccess.getField(ProductSearchResponse.class, productSearchResponse$$1, "productEntityList")).size());
                for (ProductEntity product$$0 : ((List<ProductEntity> ) FieldAccess.getField(ProductSearchResponse.class, productSearchResponse$$1, "productEntityList"))) {
                    // Passes the shared tracker, so a product already written elsewhere in this
                    // parcel is written as a back-reference id.
                    ProductEntity$$Parcelable.write(product$$0, parcel$$1 , flags, tracker$$0);
                }
            }
            if (FieldAccess.getField(ProductSearchResponse.class, productSearchResponse$$1, "storeProductCategoryList") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(((List<ProductCategory> ) FieldAccess.getField(ProductSearchResponse.class, productSearchResponse$$1, "storeProductCategoryList")).size());
                
                for (ProductCategory productCategory$$0 : ((List<ProductCategory> ) FieldAccess.getField(ProductSearchResponse.class, productSearchResponse$$1, "storeProductCategoryList"))) {
                    ProductCategory$$Parcelable.write(productCategory$$0, parcel$$1 , flags, tracker$$0);
                }
            }

        }
    }

    @Override
    public ProductSearchResponse getParcel() {
        return productSearchResponse$$0;
    }

    // Mirrors write: reads the leading id, then either returns the instance already restored under
    // it or builds a new one from the fields that follow.
    public static ProductSearchResponse read(Parcel parcel$$2, IdentityCollection tracker$$1) {
        int id$$0 = parcel$$2 .readInt();
        if (tracker$$1 .containsKey(id$$0)) {
            // A reserved id means the instance with that id is still being built; meeting it again
            // throws a ParcelerRuntimeException instead of returning it.
            if (tracker$$1 .isReserved(id$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductSearchResponse) tracker$$1 .get(id$$0);
        } else {
            // The new, empty response is registered under a freshly reserved id before any field
            // is read; it is stored under the id read from the parcel only at the end.
            int id$$1 = tracker$$1 .reserve();
            ProductSearchResponse productSearchResponse$$1 = new ProductSearchResponse();
            tracker$$1 .put(id$$1, productSearchResponse$$1);
            // The message is restored with this class's class loader, which must be able to load
            // its concrete Parcelable type.
            ShareTrackableMessage shareTrackableMessage$$0 = parcel$$2 .readParcelable(ProductSearchResponse$$Parcelable.class.getClassLoader());
            FieldAccess.setField(ProductSearchResponse.class, productSearchResponse$$1, "shareTrackableMessage", shareTrackableMessage$$0);
            int int$$0 = parcel$$2 .readInt();
            ArrayList<ProductEntity> list$$1;
            // A negative count restores null and a count of 0 restores an empty list, so null and
            // empty stay distinct after a round trip.
            if (int$$0 < 0) {
                list$$1 = null;
            } else {
                list$$1 = new ArrayList<ProductEntity>(int$$0);
                for (int int$$1 = 0; (int$$1 < int$$0); int$$1 ++) {
                    ProductEntity product$$0 = ProductEntity$$Parcelable.read(parcel$$2, tracker$$1);
                    list$$1 .add(product$$0);
                }
            }
            FieldAccess.setField(ProductSearchResponse.class, productSearchResponse$$1, "productEntityList", list$$1);
            int int$$2 = parcel$$2 .readInt();
            ArrayList<ProductCategory> list$$3;
            if (int$$2 < 0) {
                list$$3 = null;
            } else {
                list$$3 = new ArrayList<ProductCategory>(int$$2);
                for (int int$$3 = 0; (int$$3 < int$$2); int$$3 ++) {
                    ProductCategory productCategory$$1 = ProductCategory$$Parcelable.read(parcel$$2, tracker$$1);
                    list$$3 .add(productCategory$$1);
                }
            }
            FieldAccess.setField(ProductSearchResponse.class, productSearchResponse$$1, "storeProductCategoryList", list$$3);
            // Stores the finished response under the id from the parcel, so later back-references
            // to that id return this instance.
            tracker$$1 .put(id$$0, productSearchResponse$$1);
            return productSearchResponse$$1;
        }
    }

}
