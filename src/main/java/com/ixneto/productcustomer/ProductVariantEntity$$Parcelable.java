/*
 * Carries a ProductVariantEntity through an Android Parcel, reading and writing its private fields
 * by name through FieldAccess. writeToParcel and the CREATOR start a fresh IdentityCollection and
 * pass it to the static write and read. Other wrappers can call those with their own tracker, so a
 * variant shared within a larger graph is written once. Write and read walk the same fixed field
 * order, and each field type has its own encoding: serialized BigDecimal, string, nullable Long
 * with a marker, or bare primitive long. Changing one side without the other shifts every later
 * value.
 */
package com.ixneto.productcustomer;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public class ProductVariantEntity$$Parcelable
    implements Parcelable, ParcelWrapper<ProductVariantEntity>
{

    // The variant this wrapper carries, set by the constructor and returned by getParcel.
    private ProductVariantEntity productVariantEntity$$0;

    public final static Parcelable.Creator<ProductVariantEntity$$Parcelable> CREATOR = new Creator<ProductVariantEntity$$Parcelable>() {


        @Override
        public ProductVariantEntity$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            // A new tracker per top-level unparcel keeps ids scoped to this one parcel.
            return new ProductVariantEntity$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public ProductVariantEntity$$Parcelable[] newArray(int size) {
            return new ProductVariantEntity$$Parcelable[size] ;
        }

    }
    ;

    public ProductVariantEntity$$Parcelable(ProductVariantEntity productVariantEntity$$2) {
        productVariantEntity$$0 = productVariantEntity$$2;
    }

    @Override
    public int describeContents() {
        // Zero: no special objects such as file descriptors are flagged.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh tracker per top-level write; nested callers use the static write with their own
        // tracker instead.
        write(productVariantEntity$$0, parcel$$0, flags, new IdentityCollection());
    }

    // Writes the variant's tracker id first; if the variant was already written with this tracker,
    // only the id is written and its fields are skipped.
    public static void write(ProductVariantEntity productVariantEntity$$1, Parcel parcel$$1, int flags, IdentityCollection tracker$$0) {
        int check$$0 = tracker$$0.getKey(productVariantEntity$$1);
        if (check$$0 != -1) {
            parcel$$1 .writeInt(check$$0);
        } else {
            // First sighting: register the variant, write its new id, then every parcelled field
            // in the order read expects.
            parcel$$1 .writeInt(tracker$$0.put(productVariantEntity$$1));
            // Each BigDecimal is written with Java serialization, which also encodes null, so the
            // price fields need no separate marker.
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantWholesaleCostPrice"));
            // A nullable Long is written as a marker int, followed by the value only when one is
            // present: null gives -1 alone, and 42 gives 1 followed by 42.
            if (FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantId") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((Long) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantId"));
            }
            // Strings go through writeString, which accepts null.
            parcel$$1 .writeString((String) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantStatus"));
            if (FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "parentVariantId") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((Long) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "parentVariantId"));
            }
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantSellerMargin"));
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantRevisedWholesaleCostPrice"));
            parcel$$1 .writeString((String) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantDescription"));
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantDiscountedPrice"));
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantWholesaleSellingPrice"));
            Class<Long> discountPercentageType = long.class;
            // discountPercentage is a primitive long in the entity, so it is written bare, with no
            // null marker.
            parcel$$1 .writeLong((Long) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "discountPercentage"));
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantOriginalPrice"));
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantShop101Commission"));
            // Same marker scheme as the id: -1 when the quantity is null, otherwise 1 and then the
            // quantity.
            if (FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantQuantity") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong((Long) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantQuantity"));
            }
            // Last field written; read must also end with it.
            parcel$$1 .writeSerializable((Serializable) FieldAccess.getField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantRevisedWholesaleCostPriceForGSTCalculation"));
        }
    }

    @Override
    public ProductVariantEntity getParcel() {
        return productVariantEntity$$0;
    }

    // Mirrors write field by field: reads the leading id, then returns the instance already
    // restored under it or builds a new variant from the values that follow.
    public static ProductVariantEntity read(Parcel parcel$$2, IdentityCollection tracker$$1) {
        int id$$0 = parcel$$2 .readInt();
        if (tracker$$1 .containsKey(id$$0)) {
            // A reserved id belongs to a variant that is still being built, so meeting it again
            // throws ParcelerRuntimeException.
            if (tracker$$1 .isReserved(id$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductVariantEntity) tracker$$1 .get(id$$0);
        } else {
            // The empty variant, made with the no-argument constructor, is registered under a
            // freshly reserved id before its fields are read.
            int id$$1 = tracker$$1 .reserve();
            ProductVariantEntity productVariantEntity$$1 = new ProductVariantEntity();
            tracker$$1 .put(id$$1, productVariantEntity$$1);
            // The cast relies on write having stored a BigDecimal or null here; any other
            // serialized type fails with ClassCastException.
            BigDecimal bigDecimal$$0 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantWholesaleCostPrice", bigDecimal$$0);
            int int$$0 = parcel$$2 .readInt();
            Long long$$0;
            // A negative marker means the Long was null and no value follows; no long may be
            // consumed in that case, or every later field would shift.
            if (int$$0 < 0) {
                long$$0 = null;
            } else {
                long$$0 = parcel$$2 .readLong();
            }
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantId", long$$0);
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantStatus", parcel$$2 .readString());
            int int$$1 = parcel$$2 .readInt();
            Long long$$1;
            if (int$$1 < 0) {
                long$$1 = null;
            } else {
                long$$1 = parcel$$2 .readLong();
            }
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "parentVariantId", long$$1);
            BigDecimal bigDecimal$$1 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantSellerMargin", bigDecimal$$1);
            BigDecimal bigDecimal$$2 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantRevisedWholesaleCostPrice", bigDecimal$$2);
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantDescription", parcel$$2 .readString());
            BigDecimal bigDecimal$$3 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantDiscountedPrice", bigDecimal$$3);
            BigDecimal bigDecimal$$4 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantWholesaleSellingPrice", bigDecimal$$4);
            // Read bare to match write; it has no marker and cannot come back null.
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "discountPercentage", parcel$$2 .readLong());
            BigDecimal bigDecimal$$5 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantOriginalPrice", bigDecimal$$5);
            BigDecimal bigDecimal$$6 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantShop101Commission", bigDecimal$$6);
            int int$$2 = parcel$$2 .readInt();
            Long long$$2;
            if (int$$2 < 0) {
                long$$2 = null;
            } else {
                long$$2 = parcel$$2 .readLong();
            }
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantQuantity", long$$2);
            BigDecimal bigDecimal$$7 = ((BigDecimal) parcel$$2 .readSerializable());
            FieldAccess.setField(ProductVariantEntity.class, productVariantEntity$$1, "productVariantRevisedWholesaleCostPriceForGSTCalculation", bigDecimal$$7);
            // Stores the finished variant under the id from the parcel, so later back-references
            // to that id return this instance.
            tracker$$1 .put(id$$0, productVariantEntity$$1);
            return productVariantEntity$$1;
        }
    }

}
