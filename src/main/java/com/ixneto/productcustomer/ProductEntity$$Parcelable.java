/*
 * Copies a ProductEntity into an Android Parcel and rebuilds it from one, field by field, reading
 * and writing its private fields through Parceler's InjectionUtil reflection helpers.
 * writeToParcel calls the static write, and CREATOR.createFromParcel calls the static read. Each
 * starts a fresh IdentityCollection that numbers every object once, so a repeated reference is
 * written as a single identity int. Nullable boxed numbers carry a -1 or 1 presence flag before
 * the value, lists carry their size or -1, booleans travel as 1 or 0, and BigDecimal amounts go
 * through Java serialization. The parcel holds no field names, so read and write must handle the
 * fields in exactly the same sequence.
 */
package com.ixneto.productcustomer;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.GSTSubCategoryModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one ProductEntity so it can go wherever a Parcelable is accepted; getParcel hands the
 * entity back after unparceling.
 */
public class ProductEntity$$Parcelable implements Parcelable, ParcelWrapper<ProductEntity> {

    /**
     * Framework entry point for unparceling: each createFromParcel call starts a new tracker, so
     * identity numbers only mean something within the one parcel being read.
     */
    public static final Parcelable.Creator<com.ixneto.productcustomer.ProductEntity$$Parcelable> CREATOR = new Parcelable.Creator<com.ixneto.productcustomer.ProductEntity$$Parcelable>() {
        @Override
        public com.ixneto.productcustomer.ProductEntity$$Parcelable createFromParcel(Parcel parcel) {
            return new com.ixneto.productcustomer.ProductEntity$$Parcelable(ProductEntity$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.ixneto.productcustomer.ProductEntity$$Parcelable[] newArray(int size) {
            // Required by Parcelable.Creator for typed arrays; every slot starts null.
            return new com.ixneto.productcustomer.ProductEntity$$Parcelable[size];
        }
    };
    /**
     * The wrapped entity is stored by reference, not copied, so changes made to it before
     * writeToParcel show up in what gets written.
     */
    private com.ixneto.productcustomer.ProductEntity productEntity$$0;

    public ProductEntity$$Parcelable(ProductEntity productEntity) {
        this.productEntity$$0 = productEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is forwarded so nested Parcelables such as gstSubCategoryInfo receive
        // it, and the new tracker numbers this parcel's objects from scratch.
        ProductEntity$$Parcelable.write(productEntity$$0, parcel, i, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public com.ixneto.productcustomer.ProductEntity getParcel() {
        return productEntity$$0;
    }

    // Fields are set reflectively by name; the order must match write().
    public static com.ixneto.productcustomer.ProductEntity read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int size;
        ArrayList arrayList;
        // The leading int is the identity the writer gave this entity.
        int identity = parcel.readInt();
        // An identity already in the tracker means the writer emitted only a back-reference, so no
        // field data follows and the earlier instance is returned, which keeps shared references
        // shared.
        if (parcelObjectTracker.containsKey(identity)) {
            // A slot that is reserved but not yet filled belongs to an object still being built
            // higher up the stack, so it cannot be returned and reading stops with an exception.
            if (parcelObjectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.ixneto.productcustomer.ProductEntity) parcelObjectTracker.get(identity);
        }
        int reservation = parcelObjectTracker.reserve();
        com.ixneto.productcustomer.ProductEntity productEntity = new com.ixneto.productcustomer.ProductEntity();
        // The instance is registered before any field is read, so nested reads that refer back to
        // it find a filled slot instead of a reserved one.
        parcelObjectTracker.put(reservation, productEntity);

        Class<ProductEntity> entityClass = ProductEntity.class;
        // The flag comes first and the value follows: a negative flag means null and no int
        // follows. For example, imageCount 3 arrives as 1 then 3, and null arrives as -1 alone.
        InjectionUtil.setField(entityClass, productEntity, "imageCount", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(entityClass, productEntity, "productAvailability", parcel.readString());
        // A size of -1 stands for a null list and 0 gives an empty list, so the two stay distinct
        // through the round trip.
        size = parcel.readInt();
        ArrayList variantList = null;
        if (size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(size);
            for (int i2 = 0; i2 < size; i2 = i2 + 1) {
                // Each element goes through the variant's own reader with the same tracker, so
                // identities resolve across the whole parcel.
                arrayList.add(ProductVariantEntity$$Parcelable.read(parcel, parcelObjectTracker));
            }
        }
        InjectionUtil.setField(entityClass, productEntity, "productVariantBriefList", arrayList);
        // readSerializable returns null when null was written, so an absent price stays absent.
        InjectionUtil.setField(entityClass, productEntity, "productDiscountedPrice", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(entityClass, productEntity, "productCategoryName", parcel.readString());
        InjectionUtil.setField(entityClass, productEntity, "productName", parcel.readString());
        // Only 1 reads as true; any other stored int gives false.
        InjectionUtil.setField(entityClass, productEntity, "isMarginEditBlockedForProduct", parcel.readInt() == 1);
        // Each boxed Long uses the same -1 or 1 flag, followed by a 64-bit long when present.
        InjectionUtil.setField(entityClass, productEntity, "linkedProductId", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(entityClass, productEntity, "productCategoryId", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(entityClass, productEntity, "productApprovalRequired", parcel.readInt() == 1);
        InjectionUtil.setField(entityClass, productEntity, "imageURL", parcel.readString());
        InjectionUtil.setField(entityClass, productEntity, "shippingChargeForGSTCalculation", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(entityClass, productEntity, "wholesellerName", parcel.readString());
        size = parcel.readInt();
        if (size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(size);
            for (int i3 = 0; i3 < size; i3 = i3 + 1) {
                arrayList.add(ProductVariantEntity$$Parcelable.read(parcel, parcelObjectTracker));
            }
        }
        InjectionUtil.setField(entityClass, productEntity, "productVariants", arrayList);
        InjectionUtil.setField(entityClass, productEntity, "productDescription", parcel.readString());
        InjectionUtil.setField(entityClass, productEntity, "productOriginalPrice", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(entityClass, productEntity, "productId", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        InjectionUtil.setField(entityClass, productEntity, "linkedProductPrice", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(entityClass, productEntity, "storeId", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        // gstSubcategoryId is a primitive long, so it has no presence flag and is read directly.
        InjectionUtil.setField(entityClass, productEntity, "gstSubcategoryId", parcel.readLong());
        InjectionUtil.setField(entityClass, productEntity, "codChargeForGSTCalculation", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(entityClass, productEntity, "productCode", parcel.readString());
        // The nested model is rebuilt by its own Creator, which is resolved with this class's
        // class loader; a null written by write reads back as null.
        InjectionUtil.setField(entityClass, productEntity, "gstSubCategoryInfo", (GSTSubCategoryModel) parcel.readParcelable(ProductEntity$$Parcelable.class.getClassLoader()));
        InjectionUtil.setField(entityClass, productEntity, "coverImageId", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        size = parcel.readInt();
        if (size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList(size);
            for (int i4 = 0; i4 < size; i4 = i4 + 1) {
                // Image URLs are plain strings, one per element after the size.
                arrayList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(entityClass, productEntity, "imageUrls", arrayList);
        InjectionUtil.setField(entityClass, productEntity, "wholesellerStoreId", parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        size = parcel.readInt();
        // Unlike the earlier lists, this result goes into variantList, which stays null when the
        // size is negative.
        if (size >= 0) {
            ArrayList arrayList2 = new ArrayList(size);
            for (int i5 = 0; i5 < size; i5 = i5 + 1) {
                arrayList2.add(parcel.readString());
            }
            variantList = arrayList2;
        }
        InjectionUtil.setField(entityClass, productEntity, "productVariantList", variantList);
        InjectionUtil.setField(entityClass, productEntity, "status", parcel.readString());
        // Recording the instance under the writer's identity lets any later back-reference to that
        // number in this parcel return this same object through the early exit above.
        parcelObjectTracker.put(identity, productEntity);
        return productEntity;
    }

    /**
     * The parcelObjectTracker passed in must be the one used for every other object in the same
     * parcel, or back-references would point at the wrong numbers.
     */
    public static void write(com.ixneto.productcustomer.ProductEntity productEntity, Parcel parcel, int i, IdentityCollection parcelObjectTracker) {
        // getKey returns -1 for an entity not yet written; any other key means only that identity
        // is emitted, matching read's early return.
        int identity = parcelObjectTracker.getKey(productEntity);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the next identity, and that number is the header int read back at the start
        // of read.
        parcel.writeInt(parcelObjectTracker.put(productEntity));
        // i2 starts at 1 and is reset to 0 below when productApprovalRequired is false, giving the
        // 1 or 0 encoding that read expects.
        int i2 = 1;

        Class<ProductEntity> entityClass = ProductEntity.class;
        // A null value writes the flag -1 alone; otherwise the flag 1 is written and then the
        // value, so imageCount 5 becomes 1, 5.
        if (InjectionUtil.getField(Integer.class, entityClass, productEntity, "imageCount") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, entityClass, productEntity, "imageCount"));
        }
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "productAvailability"));
        // The field is looked up again for its size and for iteration. A null list writes -1; an
        // empty list writes 0 and no elements.
        if (InjectionUtil.getField(List.class, entityClass, productEntity, "productVariantBriefList") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, entityClass, productEntity, "productVariantBriefList")).size());
            for (ProductVariantEntity variant : (List<ProductVariantEntity>) InjectionUtil.getField(List.class, entityClass, productEntity, "productVariantBriefList")) {
                // The same tracker is passed on so the nested writer can recognise variants
                // already written elsewhere in this parcel.
                ProductVariantEntity$$Parcelable.write(variant, parcel, i, parcelObjectTracker);
            }
        }
        // BigDecimal amounts go through Java serialization, which keeps their exact scale and
        // precision and accepts null.
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, entityClass, productEntity, "productDiscountedPrice"));
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "productCategoryName"));
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "productName"));
        // The reflective getter boxes the primitive field, and the value is written as 1 or 0.
        parcel.writeInt((InjectionUtil.getField(Boolean.class, entityClass, productEntity, "isMarginEditBlockedForProduct")).booleanValue() ? 1 : 0);
        if (InjectionUtil.getField(Long.class, entityClass, productEntity, "linkedProductId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, entityClass, productEntity, "linkedProductId"));
        }
        if (InjectionUtil.getField(Long.class, entityClass, productEntity, "productCategoryId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, entityClass, productEntity, "productCategoryId"));
        }
        if (!(InjectionUtil.getField(Boolean.class, entityClass, productEntity, "productApprovalRequired")).booleanValue()) {
            i2 = 0;
        }
        parcel.writeInt(i2);
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "imageURL"));
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, entityClass, productEntity, "shippingChargeForGSTCalculation"));
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "wholesellerName"));
        if (InjectionUtil.getField(List.class, entityClass, productEntity, "productVariants") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, entityClass, productEntity, "productVariants")).size());
            for (ProductVariantEntity variant : (List<ProductVariantEntity>) InjectionUtil.getField(List.class, entityClass, productEntity, "productVariants")) {
                ProductVariantEntity$$Parcelable.write(variant, parcel, i, parcelObjectTracker);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "productDescription"));
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, entityClass, productEntity, "productOriginalPrice"));
        if (InjectionUtil.getField(Long.class, entityClass, productEntity, "productId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, entityClass, productEntity, "productId"));
        }
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, entityClass, productEntity, "linkedProductPrice"));
        if (InjectionUtil.getField(Long.class, entityClass, productEntity, "storeId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, entityClass, productEntity, "storeId"));
        }
        // Written without a flag because the field is a primitive long; read takes it back with
        // readLong directly.
        parcel.writeLong(InjectionUtil.getField(Long.class, entityClass, productEntity, "gstSubcategoryId"));
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, entityClass, productEntity, "codChargeForGSTCalculation"));
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "productCode"));
        // writeParcelable records the nested object's class name before its data, which lets read
        // find the matching Creator.
        parcel.writeParcelable(InjectionUtil.getField(Parcelable.class, entityClass, productEntity, "gstSubCategoryInfo"), i);
        if (InjectionUtil.getField(Long.class, entityClass, productEntity, "coverImageId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, entityClass, productEntity, "coverImageId"));
        }
        if (InjectionUtil.getField(List.class, entityClass, productEntity, "imageUrls") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, entityClass, productEntity, "imageUrls")).size());
            // A null element is kept as null by Parcel.writeString.
            for (String url : (List<String>) InjectionUtil.getField(List.class, entityClass, productEntity, "imageUrls")) {
                parcel.writeString(url);
            }
        }
        if (InjectionUtil.getField(Long.class, entityClass, productEntity, "wholesellerStoreId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(InjectionUtil.getField(Long.class, entityClass, productEntity, "wholesellerStoreId"));
        }
        if (InjectionUtil.getField(List.class, entityClass, productEntity, "productVariantList") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, entityClass, productEntity, "productVariantList")).size());
            for (String variantName : (List<String>) InjectionUtil.getField(List.class, entityClass, productEntity, "productVariantList")) {
                parcel.writeString(variantName);
            }
        }
        // status is written last to match the final read; a new field has to go in at the same
        // position in both methods.
        parcel.writeString(InjectionUtil.getField(String.class, entityClass, productEntity, "status"));
    }
}
