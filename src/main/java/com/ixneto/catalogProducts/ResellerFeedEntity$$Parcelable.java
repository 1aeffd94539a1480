/*
 * Converts a ResellerFeedEntity to and from an Android Parcel so it can be passed between
 * components in Intents and Bundles. writeToParcel hands the wrapped entity to the static write.
 * CREATOR.createFromParcel calls the static read and wraps the result. Both static methods walk
 * the same fixed sequence of fields. They reach private fields by name through InjectionUtil
 * reflection and public fields directly, and they hand nested feed types to those types' own
 * Parcelable readers and writers. One IdentityCollection is passed through every call of a single
 * pass, so an object that has already been handled is referred to by a number instead of being
 * written or built again.
 */
package com.ixneto.catalogProducts;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.catalogs.Tag;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Each instance wraps exactly one entity. The real work is in the static read and write, which
 * CREATOR and writeToParcel call with a fresh identity map.
 */
public class ResellerFeedEntity$$Parcelable
implements Parcelable, ParcelWrapper<ResellerFeedEntity>
{
    /**
     * The platform looks this field up by name when it unparcels the wrapper. It must stay public,
     * static and named CREATOR, or reading the wrapper back from a Parcel fails.
     */
    public static final Parcelable.Creator<ResellerFeedEntity$$Parcelable> CREATOR = new Parcelable.Creator<ResellerFeedEntity$$Parcelable>() {

        @Override
        public ResellerFeedEntity$$Parcelable createFromParcel(Parcel in) {
            // Each top-level read starts with an empty IdentityCollection. Identity numbers
            // therefore only mean something inside the one stream produced by a single
            // writeToParcel call.
            return new ResellerFeedEntity$$Parcelable(ResellerFeedEntity$$Parcelable.read(in, new IdentityCollection()));
        }

        @Override
        public ResellerFeedEntity$$Parcelable[] newArray(int size) {
            // The platform calls this to size arrays of wrappers, and every slot starts as null.
            return new ResellerFeedEntity$$Parcelable[size];
        }
    };
    /**
     * The wrapped entity, set only by the constructor. getParcel returns it, and writeToParcel
     * serialises it.
     */
    private ResellerFeedEntity resellerFeedEntity$$0;

    /**
     * Stores the reference without copying it, so changes made to the entity before writeToParcel
     * runs appear in the parcel.
     */
    public ResellerFeedEntity$$Parcelable(ResellerFeedEntity entity) {
        this.resellerFeedEntity$$0 = entity;
    }

    /**
     * Rebuilds an entity by consuming values in exactly the order write produced them: first an
     * identity int, then each field in turn. The stream never names a field. Inserting, removing
     * or reordering a step here or in write, without doing the same in the other method, shifts
     * every later value onto the wrong field. The identityMap must be the one shared by the whole
     * pass, and the nested readers for image dimensions, real images and GST info receive it as
     * well.
     */
    public static ResellerFeedEntity read(Parcel parcel, IdentityCollection identityMap) {
        // This first int is the identity that write assigned with IdentityCollection.put, or the
        // identity of an entity already written earlier in the same stream.
        int identity = parcel.readInt();
        // An instance already read (or still being built) under this identity is reused.
        if (identityMap.containsKey(identity)) {
            // A reserved identity means the entity with that number has not finished reading. read
            // treats this as an instance loop and stops with ParcelerRuntimeException instead of
            // returning the object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // Returns the instance already rebuilt earlier in this pass, so two references to one
            // object come back as one shared object, not as two copies.
            return (ResellerFeedEntity) identityMap.get(identity);
        }
        // The new entity is stored at a reserved slot before any field is read. It is mapped to
        // the identity read above only after the last field.
        int reservation = identityMap.reserve();
        // Built with the no-argument constructor, so the field initializers run first. Every value
        // read below then overwrites its field, including fields whose initial value is not null.
        // isFooter is not in the stream and keeps its initial false.
        ResellerFeedEntity entity = new ResellerFeedEntity();
        identityMap.put(reservation, entity);
        // This is the nullable Long format used throughout: a marker int, negative for null,
        // followed by the long only when the marker is not negative. A defaultMarginPercentage of
        // 20 arrives as int 1 then long 20. A null arrives as int -1 with no long after it.
        Long defaultMarginPercentage = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        // InjectionUtil.setField writes the private field by reflection and names it with a
        // string. Renaming the field in ResellerFeedEntity without changing this string still
        // compiles but breaks reading at run time.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "defaultMarginPercentage", defaultMarginPercentage);
        // Nullable Boolean format: a marker int, then a second int in which 1 means true and any
        // other value means false. The three states null, true and false all survive the round
        // trip.
        Boolean isNonReturnableCategory = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "isNonReturnableCategory", isNonReturnableCategory);
        Long productVariantId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productVariantId", productVariantId);
        // creditDiscountAmount is a primitive int and has no null marker. Its value, including the
        // entity's -1 default, comes straight from one int.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "creditDiscountAmount", parcel.readInt());
        Long codCharge = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "codCharge", codCharge);
        // readString handles null itself, returning null where writeString wrote null, so String
        // fields are never preceded by a marker int.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "deliveryDuration", parcel.readString());
        // Same marker format with a double payload, read by readDouble at the position where write
        // called writeDouble.
        Double productCostPriceForGSTCalculation = parcel.readInt() < 0 ? null : Double.valueOf(parcel.readDouble());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productCostPriceForGSTCalculation", productCostPriceForGSTCalculation);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productName", parcel.readString());
        Boolean visibleInFeed = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "visibleInFeed", visibleInFeed);
        // Primitive int fields such as shareCount are read as one bare int. There is no way to
        // express null for them in this stream.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "shareCount", parcel.readInt());
        Long minMRPPrice = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "minMRPPrice", minMRPPrice);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "masterProductCategoryName", parcel.readString());
        Boolean isWholesaleCatalogueVisible = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "isWholesaleCatalogueVisible", isWholesaleCatalogueVisible);
        Boolean showProductInventoryCount = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "showProductInventoryCount", showProductInventoryCount);
        Boolean discountInAmount = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "discountInAmount", discountInAmount);
        Long shippingCharge = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "shippingCharge", shippingCharge);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "wholesalerName", parcel.readString());
        // tag goes through the platform's own Parcelable mechanism instead of a Parceler reader.
        // The class loader lets the platform resolve Tag's class from the name stored in the
        // stream. A null that writeParcelable wrote reads back as null.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "tag",
                (Tag) parcel.readParcelable(ResellerFeedEntity$$Parcelable.class.getClassLoader()));
        Long wholesalePrice = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "wholesalePrice", wholesalePrice);
        Long maxMarginPercentage = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "maxMarginPercentage", maxMarginPercentage);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "dispatchDuration", parcel.readString());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productDescription", parcel.readString());
        // Lists begin with their size, and -1 stands for a null list. An empty list (size 0) and a
        // null list therefore stay distinct after the round trip.
        int imageIdsSize = parcel.readInt();
        ArrayList imageIds;
        if (imageIdsSize < 0) {
            imageIds = null;
        } else {
            imageIds = new ArrayList<>(imageIdsSize);
            for (int i = 0; i < imageIdsSize; i++) {
                // Each element has its own marker, so null entries keep their positions. The list
                // [5, null] is read from 2, then 1 and 5, then -1.
                imageIds.add(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            }
        }
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "imageIds", imageIds);
        Long defaultDiscountPercentage = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "defaultDiscountPercentage", defaultDiscountPercentage);
        Long productId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productId", productId);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "dummyName", parcel.readString());
        Long subCategoryId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "subCategoryId", subCategoryId);
        Boolean isVideoCatalogue = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "isVideoCatalogue", isVideoCatalogue);
        Long maxDiscount = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "maxDiscount", maxDiscount);
        Long productMarginToShow = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productMarginToShow", productMarginToShow);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "masterProductCategoryThumbnailUrl", parcel.readString());
        Long fakeShippingPrice = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "fakeShippingPrice", fakeShippingPrice);
        Long codChargeForGSTCalculation = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "codChargeForGSTCalculation", codChargeForGSTCalculation);
        Long resellerProductId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "resellerProductId", resellerProductId);
        // Same size-first list format, but each element's encoding is left to the nested
        // ProductImageDimension reader.
        int productImageDimensionsSize = parcel.readInt();
        ArrayList productImageDimensions;
        if (productImageDimensionsSize < 0) {
            productImageDimensions = null;
        } else {
            productImageDimensions = new ArrayList<>(productImageDimensionsSize);
            for (int i = 0; i < productImageDimensionsSize; i++) {
                // The nested reader gets the same identityMap, so identities it reads are resolved
                // across this whole pass and not just inside this list.
                productImageDimensions.add(ProductImageDimension$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productImageDimensions", productImageDimensions);
        // addedToCart is public and assigned directly. It is a bare int with no null marker: 1
        // gives true and anything else gives false.
        entity.addedToCart = parcel.readInt() == 1;
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "realImagesCount", parcel.readInt());
        Long totalProductVariantQuantity = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "totalProductVariantQuantity", totalProductVariantQuantity);
        // List of Strings: the size or -1, then one readString per element, so a null entry comes
        // back as null at the same index.
        int boldListSize = parcel.readInt();
        ArrayList discountEndDateTextBoldList;
        if (boldListSize < 0) {
            discountEndDateTextBoldList = null;
        } else {
            discountEndDateTextBoldList = new ArrayList<>(boldListSize);
            for (int i = 0; i < boldListSize; i++) {
                discountEndDateTextBoldList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "discountEndDateTextBoldList", discountEndDateTextBoldList);
        // Floats use the marker format too. A catalogueRating of 4.5 reads as int 1 then float
        // 4.5, and a null reads as -1 alone.
        Float catalogueRating = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "catalogueRating", catalogueRating);
        Boolean addedToWishlist = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "addedToWishlist", addedToWishlist);
        Long maxMRPPrice = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "maxMRPPrice", maxMRPPrice);
        Float productRating = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        // This string matches the capitalised Java field name ProductRating, not the JSON key
        // productRating.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "ProductRating", productRating);
        Long creationTime = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "creationTime", creationTime);
        // originalPrice travels by Java serialization, which keeps both the unscaled value and the
        // scale of the BigDecimal. The cast expects the stream to hold a BigDecimal or null at
        // this point.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "originalPrice", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "discountOfferEndDateText", parcel.readString());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "wholesalerRatingCount", parcel.readInt());
        // couponDiscountTag is public, so it is assigned directly and not through InjectionUtil.
        // couponDiscountedPrice is handled the same way further down.
        entity.couponDiscountTag = parcel.readString();
        Long productVariantsCount = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productVariantsCount", productVariantsCount);
        Boolean isResellerGstRegistered = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "isResellerGstRegistered", isResellerGstRegistered);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "categoryName", parcel.readString());
        Float wholesalerRating = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "wholesalerRating", wholesalerRating);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "catalogueDescription", parcel.readString());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "subCategoryName", parcel.readString());
        Long discountPercentage = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "discountPercentage", discountPercentage);
        Long shippingChargeForGSTCalculation = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "shippingChargeForGSTCalculation", shippingChargeForGSTCalculation);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "storeName", parcel.readString());
        // showProductDetails is a primitive boolean read as a single int with no marker, and only
        // 1 gives true. This differs from the nullable Boolean fields on either side of it.
        boolean showProductDetails = parcel.readInt() == 1;
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "showProductDetails", showProductDetails);
        Boolean ownedByReseller = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "ownedByReseller", ownedByReseller);
        Long cartItemId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "cartItemId", cartItemId);
        Long catalogueId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "catalogueId", catalogueId);
        int variantDescriptionsSize = parcel.readInt();
        ArrayList productVariantDescriptions;
        if (variantDescriptionsSize < 0) {
            productVariantDescriptions = null;
        } else {
            productVariantDescriptions = new ArrayList<>(variantDescriptionsSize);
            for (int i = 0; i < variantDescriptionsSize; i++) {
                productVariantDescriptions.add(parcel.readString());
            }
        }
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productVariantDescriptions", productVariantDescriptions);
        Long masterProductCategoryId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "masterProductCategoryId", masterProductCategoryId);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "paymentMode", parcel.readString());
        Long resellerMargin = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "resellerMargin", resellerMargin);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productStatus", parcel.readString());
        entity.couponDiscountedPrice = parcel.readString();
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "ratingCount", parcel.readInt());
        Long storeId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "storeId", storeId);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "storeDisplayName", parcel.readString());
        int realImagesListSize = parcel.readInt();
        ArrayList realImagesList;
        if (realImagesListSize < 0) {
            realImagesList = null;
        } else {
            realImagesList = new ArrayList<>(realImagesListSize);
            for (int i = 0; i < realImagesListSize; i++) {
                // Each real image entry is rebuilt by its own reader with the shared identityMap,
                // as many times as the size written by write.
                realImagesList.add(RealImagesList$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "realImagesList", realImagesList);
        Long gstSubcategoryId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "gstSubcategoryId", gstSubcategoryId);
        int productImageIdsSize = parcel.readInt();
        ArrayList productImageIds;
        if (productImageIdsSize < 0) {
            productImageIds = null;
        } else {
            productImageIds = new ArrayList<>(productImageIdsSize);
            for (int i = 0; i < productImageIdsSize; i++) {
                productImageIds.add(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            }
        }
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productImageIds", productImageIds);
        Boolean isOutOfStock = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "isOutOfStock", isOutOfStock);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "catalogueCoverUrl", parcel.readString());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "productCode", parcel.readString());
        Long discountOfferEndDateMillis = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "discountOfferEndDateMillis", discountOfferEndDateMillis);
        // The whole GST sub-category info object is handed to its own reader, which consumes its
        // own identity and fields from the stream. Whatever that reader returns is stored as it
        // is.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "gstSubCategoryInfo",
                GstSubCategoryInfo$$Parcelable.read(parcel, identityMap));
        Boolean isMinimumPriceAssured = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "isMinimumPriceAssured", isMinimumPriceAssured);
        int imageUrlsSize = parcel.readInt();
        ArrayList imageUrls;
        if (imageUrlsSize < 0) {
            imageUrls = null;
        } else {
            imageUrls = new ArrayList<>(imageUrlsSize);
            for (int i = 0; i < imageUrlsSize; i++) {
                imageUrls.add(parcel.readString());
            }
        }
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "imageUrls", imageUrls);
        Boolean cod = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "cod", cod);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "catalogueName", parcel.readString());
        Boolean isBranded = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "isBranded", isBranded);
        Long categoryId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "categoryId", categoryId);
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "resellerProductName", parcel.readString());
        // outOfStockDate is the last value read. It must stay the last value written, or the end
        // of this entity and the start of whatever follows in the parcel fall out of step.
        InjectionUtil.setField(ResellerFeedEntity.class, entity, "outOfStockDate", parcel.readString());
        // Only now is the entity registered under the identity read at the top, so later
        // references to that identity in this pass resolve to this object.
        identityMap.put(identity, entity);
        return entity;
    }

    /**
     * Appends the entity to the parcel in the order read expects. If identityMap already holds
     * this exact instance, only its identity is written. Otherwise a new identity is assigned and
     * every field follows. Nullable values use a marker int, -1 for null and 1 before the value.
     * Lists write their size or -1. Primitive values and strings are written bare.
     */
    public static void write(ResellerFeedEntity entity, Parcel parcel, int flags, IdentityCollection identityMap) {
        // In this code -1 from getKey means the instance has not yet been written in the current
        // pass. Any other number means it has been, and only that number is emitted.
        int identity = identityMap.getKey(entity);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next identity and returns it. That number is what read sees as its
            // first int for this entity.
            parcel.writeInt(identityMap.put(entity));
            // Each nullable field is fetched twice by reflection, once for the null test and once
            // for the value. Nothing runs between the two fetches, so both see the same value.
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "defaultMarginPercentage") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // writeLong unboxes the Long, and the null test just above is what keeps that
                // unboxing from throwing.
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "defaultMarginPercentage"));
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isNonReturnableCategory") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The Boolean payload is 1 for true and 0 for false. read turns it back into a
                // Boolean with == 1.
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isNonReturnableCategory"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productVariantId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productVariantId"));
            }
            Class<Integer> creditDiscountAmountType = int.class;
            // The primitive int field comes back boxed from getField and is unboxed here. Because
            // the field is primitive it cannot be null, so no marker is written and read expects
            // none.
            parcel.writeInt(InjectionUtil.getField(Integer.class, ResellerFeedEntity.class, entity, "creditDiscountAmount"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "codCharge") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "codCharge"));
            }
            // writeString encodes null on its own, so String fields go out with no marker,
            // matching the bare readString calls in read.
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "deliveryDuration"));
            if (InjectionUtil.getField(Double.class, ResellerFeedEntity.class, entity, "productCostPriceForGSTCalculation") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, ResellerFeedEntity.class, entity,
                        "productCostPriceForGSTCalculation"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "productName"));
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "visibleInFeed") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "visibleInFeed"))
                        .booleanValue() ? 1 : 0);
            }
            parcel.writeInt(InjectionUtil.getField(Integer.class, ResellerFeedEntity.class, entity, "shareCount"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "minMRPPrice") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "minMRPPrice"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "masterProductCategoryName"));
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isWholesaleCatalogueVisible") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isWholesaleCatalogueVisible"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "showProductInventoryCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "showProductInventoryCount"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "discountInAmount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "discountInAmount"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "shippingCharge") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "shippingCharge"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "wholesalerName"));
            // tag is fetched as Parcelable, so whatever Tag instance is stored must be Parcelable.
            // writeParcelable records the instance's class name and its own data, and the flags
            // are passed on unchanged.
            parcel.writeParcelable(InjectionUtil.getField(Parcelable.class, ResellerFeedEntity.class, entity, "tag"), flags);
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "wholesalePrice") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "wholesalePrice"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "maxMarginPercentage") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "maxMarginPercentage"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "dispatchDuration"));
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "productDescription"));
            // For imageIds [5, null] this writes 2, then 1 and 5, then -1. An empty list writes
            // only 0, and a null list writes only -1.
            if (InjectionUtil.getField(ArrayList.class, ResellerFeedEntity.class, entity, "imageIds") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(ArrayList.class, ResellerFeedEntity.class, entity, "imageIds")).size());
                // The field is fetched again for the loop. The element type ArrayList<Long>
                // matches how the entity declares imageIds.
                for (Long imageId : (ArrayList<Long>) InjectionUtil.getField(ArrayList.class, ResellerFeedEntity.class, entity, "imageIds")) {
                    if (imageId == null) {
                        parcel.writeInt(-1);
                        continue;
                    }
                    parcel.writeInt(1);
                    parcel.writeLong(imageId);
                }
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "defaultDiscountPercentage") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "defaultDiscountPercentage"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productId"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "dummyName"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "subCategoryId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "subCategoryId"));
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isVideoCatalogue") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isVideoCatalogue"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "maxDiscount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "maxDiscount"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productMarginToShow") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productMarginToShow"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity,
                    "masterProductCategoryThumbnailUrl"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "fakeShippingPrice") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "fakeShippingPrice"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "codChargeForGSTCalculation") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "codChargeForGSTCalculation"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "resellerProductId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "resellerProductId"));
            }
            if (InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "productImageDimensions") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "productImageDimensions")).size());
                for (ProductImageDimension dimension : (List<ProductImageDimension>) InjectionUtil.getField(List.class, ResellerFeedEntity.class,
                        entity, "productImageDimensions")) {
                    // Each dimension is written by its own Parcelable writer with the shared
                    // identityMap and flags, mirroring the nested reader that read calls at the
                    // same position.
                    ProductImageDimension$$Parcelable.write(dimension, parcel, flags, identityMap);
                }
            }
            // Public field written directly as 1 or 0, with no marker, matching the == 1 test in
            // read.
            parcel.writeInt(entity.addedToCart ? 1 : 0);
            Class<Integer> realImagesCountType = int.class;
            parcel.writeInt(InjectionUtil.getField(Integer.class, ResellerFeedEntity.class, entity, "realImagesCount"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "totalProductVariantQuantity") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "totalProductVariantQuantity"));
            }
            if (InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "discountEndDateTextBoldList") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "discountEndDateTextBoldList"))
                        .size());
                for (String boldText : (List<String>) InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity,
                        "discountEndDateTextBoldList")) {
                    // List strings have no per-element marker because writeString already encodes
                    // a null entry.
                    parcel.writeString(boldText);
                }
            }
            if (InjectionUtil.getField(Float.class, ResellerFeedEntity.class, entity, "catalogueRating") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The Float is unboxed for writeFloat only after the null test, mirroring the
                // marker and float pair that read consumes.
                parcel.writeFloat(InjectionUtil.getField(Float.class, ResellerFeedEntity.class, entity, "catalogueRating"));
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "addedToWishlist") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "addedToWishlist"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "maxMRPPrice") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "maxMRPPrice"));
            }
            // The lookup name ProductRating must match the capitalised Java field. The JSON key
            // productRating plays no part in parceling.
            if (InjectionUtil.getField(Float.class, ResellerFeedEntity.class, entity, "ProductRating") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, ResellerFeedEntity.class, entity, "ProductRating"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "creationTime") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "creationTime"));
            }
            // getField is asked for Serializable because that is the type writeSerializable takes.
            // The BigDecimal is written by Java serialization and read back with readSerializable.
            parcel.writeSerializable(InjectionUtil.getField(Serializable.class, ResellerFeedEntity.class, entity, "originalPrice"));
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "discountOfferEndDateText"));
            Class<Integer> wholesalerRatingCountType = int.class;
            parcel.writeInt(InjectionUtil.getField(Integer.class, ResellerFeedEntity.class, entity, "wholesalerRatingCount"));
            // Public field read directly. Its position between wholesalerRatingCount and
            // productVariantsCount must match the direct assignment in read.
            parcel.writeString(entity.couponDiscountTag);
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productVariantsCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "productVariantsCount"));
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isResellerGstRegistered") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isResellerGstRegistered"))
                        .booleanValue() ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "categoryName"));
            if (InjectionUtil.getField(Float.class, ResellerFeedEntity.class, entity, "wholesalerRating") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, ResellerFeedEntity.class, entity, "wholesalerRating"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "catalogueDescription"));
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "subCategoryName"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "discountPercentage") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "discountPercentage"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "shippingChargeForGSTCalculation") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "shippingChargeForGSTCalculation"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "storeName"));
            // The primitive boolean showProductDetails is fetched boxed and unboxed at once. Being
            // primitive, it is never null, so one int of 1 or 0 goes out with no marker.
            parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "showProductDetails"))
                    .booleanValue() ? 1 : 0);
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "ownedByReseller") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "ownedByReseller"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "cartItemId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "cartItemId"));
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "catalogueId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "catalogueId"));
            }
            if (InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "productVariantDescriptions") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "productVariantDescriptions"))
                        .size());
                for (String description : (List<String>) InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity,
                        "productVariantDescriptions")) {
                    parcel.writeString(description);
                }
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "masterProductCategoryId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "masterProductCategoryId"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "paymentMode"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "resellerMargin") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "resellerMargin"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "productStatus"));
            parcel.writeString(entity.couponDiscountedPrice);
            Class<Integer> ratingCountType = int.class;
            parcel.writeInt(InjectionUtil.getField(Integer.class, ResellerFeedEntity.class, entity, "ratingCount"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "storeId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "storeId"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "storeDisplayName"));
            if (InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "realImagesList") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "realImagesList")).size());
                for (RealImagesList realImages : (List<RealImagesList>) InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity,
                        "realImagesList")) {
                    // Real image entries are written by their own writer with the shared
                    // identityMap, in list order, so read rebuilds them in the same order.
                    RealImagesList$$Parcelable.write(realImages, parcel, flags, identityMap);
                }
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "gstSubcategoryId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "gstSubcategoryId"));
            }
            if (InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "productImageIds") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "productImageIds")).size());
                for (Long productImageId : (List<Long>) InjectionUtil.getField(List.class, ResellerFeedEntity.class, entity, "productImageIds")) {
                    // A null element is written as -1 alone and the loop moves on. read sees the
                    // negative marker and adds null without reading a long.
                    if (productImageId == null) {
                        parcel.writeInt(-1);
                        continue;
                    }
                    parcel.writeInt(1);
                    parcel.writeLong(productImageId);
                }
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isOutOfStock") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isOutOfStock")).booleanValue()
                        ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "catalogueCoverUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "productCode"));
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "discountOfferEndDateMillis") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "discountOfferEndDateMillis"));
            }
            // The nested GST info object is handed to its own writer as it is, together with the
            // shared identityMap. The reader in read consumes exactly what that writer emits at
            // this position.
            GstSubCategoryInfo$$Parcelable.write(InjectionUtil.getField(GstSubCategoryInfo.class, ResellerFeedEntity.class, entity,
                    "gstSubCategoryInfo"), parcel, flags, identityMap);
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isMinimumPriceAssured") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isMinimumPriceAssured"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(ArrayList.class, ResellerFeedEntity.class, entity, "imageUrls") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(ArrayList.class, ResellerFeedEntity.class, entity, "imageUrls")).size());
                for (String imageUrl : (ArrayList<String>) InjectionUtil.getField(ArrayList.class, ResellerFeedEntity.class, entity, "imageUrls")) {
                    // Each URL is written with writeString, which also carries null entries, so
                    // the list comes back the same length.
                    parcel.writeString(imageUrl);
                }
            }
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "cod") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "cod")).booleanValue() ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "catalogueName"));
            if (InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isBranded") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, ResellerFeedEntity.class, entity, "isBranded")).booleanValue()
                        ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "categoryId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, ResellerFeedEntity.class, entity, "categoryId"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "resellerProductName"));
            // outOfStockDate closes the entity. A field added to ResellerFeedEntity is only
            // carried if it is added to both write and read at matching positions.
            parcel.writeString(InjectionUtil.getField(String.class, ResellerFeedEntity.class, entity, "outOfStockDate"));
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened data contains no file descriptors.
        return 0;
    }

    @Override
    public ResellerFeedEntity getParcel() {
        // Hands back the entity passed to the constructor, or the one rebuilt by createFromParcel.
        return this.resellerFeedEntity$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each call starts a fresh IdentityCollection, so identities are not shared with other
        // objects written to the same Parcel by separate calls.
        ResellerFeedEntity$$Parcelable.write(this.resellerFeedEntity$$0, parcel, flags, new IdentityCollection());
    }
}
