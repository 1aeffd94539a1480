/*
 * Converts a CatalogProduct to and from an Android Parcel by reading and writing its private
 * fields by name through Parceler's InjectionUtil, so CatalogProduct itself holds no parcel code.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the static
 * write and read. Those pass the same map on to ResellerFeedEntity$$Parcelable, so an object met
 * twice is written once and later referred to by its integer key. read must consume exactly the
 * sequence write produced: an identity int, then every field in one fixed order, with nullable
 * boxed values and lists preceded by a marker or size int.
 */
package com.ixneto.catalogProducts;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one CatalogProduct as a Parcelable; getParcel returns the wrapped instance, which after
 * createFromParcel is the product that read rebuilt.
 */
public class CatalogProduct$$Parcelable implements Parcelable, ParcelWrapper<CatalogProduct> {

    /**
     * Android finds this public static CREATOR by reflection when unparcelling. Each
     * createFromParcel call starts its own IdentityCollection, so identity keys never carry over
     * between separate parcels.
     */
    public static final Parcelable.Creator<CatalogProduct$$Parcelable> CREATOR = new Parcelable.Creator<CatalogProduct$$Parcelable>() {
        @Override
        public CatalogProduct$$Parcelable createFromParcel(Parcel parcel) {
            return new CatalogProduct$$Parcelable(CatalogProduct$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public CatalogProduct$$Parcelable[] newArray(int size) {
            // Only allocates an array of the requested size for Parcel's array reading; every
            // element starts as null.
            return new CatalogProduct$$Parcelable[size];
        }
    };

    /**
     * The product being parcelled or the one just rebuilt; only the constructor assigns it.
     */
    private CatalogProduct catalogProduct;

    public CatalogProduct$$Parcelable(CatalogProduct catalogProduct) {
        this.catalogProduct = catalogProduct;
    }

    /**
     * Rebuilds a CatalogProduct from the parcel's current position and leaves the parcel just past
     * the values write emitted for one product. The first int is the identity key. A key already
     * in identityMap means this parcel already carried the same object, so the stored instance is
     * returned and no field data follows for it. Otherwise a new product is made with the
     * no-argument constructor, and every field is overwritten, including those CatalogProduct
     * initialises to defaults.
     */
    public static CatalogProduct read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is present but still only reserved belongs to an object whose reading has
            // not finished, so reading stops with ParcelerRuntimeException instead of returning
            // it.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CatalogProduct) identityMap.get(identity);
        }
        // Registering the empty product before any field is read means that any read sharing
        // identityMap that meets this product's key again gets this same, partly filled instance.
        int reservation = identityMap.reserve();
        CatalogProduct product = new CatalogProduct();
        identityMap.put(reservation, product);
        // Nullable boxed values carry a marker int before the payload: write emits -1 for null and
        // 1 otherwise. Any negative marker yields null here without consuming a long. Example: a
        // margin of 15 arrives as 1 then 15L, and a null margin arrives as -1 alone.
        Long defaultMarginPercentage = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "defaultMarginPercentage", defaultMarginPercentage);
        // Booleans travel as an int after the marker, and only 1 reads back as true; write emits 1
        // for true and 0 for false.
        Boolean nonReturnableCategory = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(CatalogProduct.class, product, "isNonReturnableCategory", nonReturnableCategory);
        // Lists are preceded by their size instead of a marker: a negative size means null, while
        // 0 gives an empty ArrayList, so null and empty lists stay different after the round trip.
        // Example: a list of two strings arrives as 2 followed by those two strings.
        int boldListSize = parcel.readInt();
        ArrayList boldList;
        if (boldListSize < 0) {
            boldList = null;
        } else {
            boldList = new ArrayList<>(boldListSize);
            // each step reads one string into the list and advances the index
            for (int index = 0; index < boldListSize; index = g.b.b.a.a.T0(parcel, boldList, index, 1)) {}
        }
        InjectionUtil.setField(CatalogProduct.class, product, "discountEndDateTextBoldList", boldList);
        // Floats follow the same marker rule; a rating of 4.5 is read as 1 then 4.5f.
        Float catalogueRating = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        InjectionUtil.setField(CatalogProduct.class, product, "catalogueRating", catalogueRating);
        Boolean addedToWishlist = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(CatalogProduct.class, product, "addedToWishlist", addedToWishlist);
        // Review elements are Parcelables in their own right. readParcelable reads the class name
        // that writeParcelable put before each element and resolves it with this class's
        // ClassLoader. identityMap is not passed to them, so a Review that appears twice is
        // written twice and read back as two instances.
        int reviewCount = parcel.readInt();
        ArrayList reviews;
        if (reviewCount < 0) {
            reviews = null;
        } else {
            reviews = new ArrayList<>(reviewCount);
            for (int index = 0; index < reviewCount; index++) {
                reviews.add((Review) parcel.readParcelable(CatalogProduct$$Parcelable.class.getClassLoader()));
            }
        }
        InjectionUtil.setField(CatalogProduct.class, product, "reviewInfoList", reviews);
        // readSerializable returns null when null was written, and readString does the same for
        // strings, so these fields need no marker int.
        InjectionUtil.setField(CatalogProduct.class, product, "originalPrice", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(CatalogProduct.class, product, "discountOfferEndDateText", parcel.readString());
        InjectionUtil.setField(CatalogProduct.class, product, "dispatchDate", parcel.readString());
        Long wholesalerRatingCount = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "wholesalerRatingCount", wholesalerRatingCount);
        Long codCharge = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "codCharge", codCharge);
        InjectionUtil.setField(CatalogProduct.class, product, "dispatchTag", parcel.readString());
        int deliveryOptionCount = parcel.readInt();
        ArrayList deliveryOptions;
        if (deliveryOptionCount < 0) {
            deliveryOptions = null;
        } else {
            deliveryOptions = new ArrayList<>(deliveryOptionCount);
            // each step reads one string into the list and advances the index
            for (int index = 0; index < deliveryOptionCount; index = g.b.b.a.a.T0(parcel, deliveryOptions, index, 1)) {}
        }
        InjectionUtil.setField(CatalogProduct.class, product, "expectedDeliveryInDaysOptions", deliveryOptions);
        InjectionUtil.setField(CatalogProduct.class, product, "deliveryDuration", parcel.readString());
        int entityCount = parcel.readInt();
        ArrayList entities;
        if (entityCount < 0) {
            entities = null;
        } else {
            entities = new ArrayList<>(entityCount);
            for (int index = 0; index < entityCount; index++) {
                // Unlike reviews, entities are read through ResellerFeedEntity$$Parcelable.read
                // with the same identityMap. This matches write, which passes that map to
                // ResellerFeedEntity$$Parcelable.write.
                entities.add(ResellerFeedEntity$$Parcelable.read(parcel, identityMap));
            }
        }
        InjectionUtil.setField(CatalogProduct.class, product, "resellerFeedEntities", entities);
        Float wholesalerRating = parcel.readInt() < 0 ? null : Float.valueOf(parcel.readFloat());
        InjectionUtil.setField(CatalogProduct.class, product, "wholesalerRating", wholesalerRating);
        InjectionUtil.setField(CatalogProduct.class, product, "catalogueDescription", parcel.readString());
        Long shareCount = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "shareCount", shareCount);
        Boolean discountInAmount = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(CatalogProduct.class, product, "discountInAmount", discountInAmount);
        Long shippingCharge = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "shippingCharge", shippingCharge);
        Long minBulkOrderQuantity = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "minBulkOrderQuantity", minBulkOrderQuantity);
        Boolean bulkOrderPlaced = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(CatalogProduct.class, product, "bulkOrderPlaced", bulkOrderPlaced);
        Long maxMarginPercentage = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "maxMarginPercentage", maxMarginPercentage);
        InjectionUtil.setField(CatalogProduct.class, product, "dispatchDuration", parcel.readString());
        Long defaultDiscountPercentage = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "defaultDiscountPercentage", defaultDiscountPercentage);
        Long catalogueId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "catalogueId", catalogueId);
        InjectionUtil.setField(CatalogProduct.class, product, "creditMultiplierCategory", parcel.readString());
        InjectionUtil.setField(CatalogProduct.class, product, "videoCatalogueImageUrl", parcel.readString());
        InjectionUtil.setField(CatalogProduct.class, product, "offerValidity", parcel.readString());
        InjectionUtil.setField(CatalogProduct.class, product, "paymentMode", parcel.readString());
        Long textReviewCount = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "textReviewCount", textReviewCount);
        // ratingCount is a primitive int, so it is read with a single readInt and no null marker;
        // creditMultiplierLevel below is handled the same way.
        InjectionUtil.setField(CatalogProduct.class, product, "ratingCount", parcel.readInt());
        Boolean videoCatalogue = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(CatalogProduct.class, product, "isVideoCatalogue", videoCatalogue);
        int realImageCount = parcel.readInt();
        ArrayList realImages;
        if (realImageCount < 0) {
            realImages = null;
        } else {
            realImages = new ArrayList<>(realImageCount);
            for (int index = 0; index < realImageCount; index++) {
                // Each RealImage is restored by Java deserialization, matching the
                // writeSerializable call per element in write.
                realImages.add((RealImage) parcel.readSerializable());
            }
        }
        InjectionUtil.setField(CatalogProduct.class, product, "realImagesList", realImages);
        Long maxDiscount = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "maxDiscount", maxDiscount);
        Long fakeShippingPrice = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "fakeShippingPrice", fakeShippingPrice);
        InjectionUtil.setField(CatalogProduct.class, product, "creditMultiplierLevel", parcel.readInt());
        Long discountOfferEndDateMillis = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "discountOfferEndDateMillis", discountOfferEndDateMillis);
        Boolean cod = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(CatalogProduct.class, product, "cod", cod);
        InjectionUtil.setField(CatalogProduct.class, product, "catalogueName", parcel.readString());
        Long realImagesCount = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        InjectionUtil.setField(CatalogProduct.class, product, "realImagesCount", realImagesCount);
        // Storing the finished product under the identity read from the parcel is what a later
        // back-reference in this parcel resolves against at the containsKey check above.
        identityMap.put(identity, product);
        return product;
    }

    /**
     * Appends one product to the parcel. If identityMap already knows the product, only its
     * existing key is written, so a product reached twice in one parcel is stored once and read
     * back as one instance. Otherwise put assigns a new key, which is written first and followed
     * by every field in the order read consumes them. Adding, removing or reordering a field here
     * without the same change in read shifts every later value.
     */
    public static void write(CatalogProduct product, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(product);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(product));
            // A boxed Long is written as marker -1 when null, otherwise as marker 1 followed by
            // the value, which is auto-unboxed from the Long that getField returns.
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "defaultMarginPercentage") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "defaultMarginPercentage"));
            }
            if (InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "isNonReturnableCategory") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "isNonReturnableCategory"))
                        .booleanValue() ? 1 : 0);
            }
            // Lists write their size in place of the marker, or -1 for null, then each element; an
            // empty list writes just 0.
            if (InjectionUtil.getField(List.class, CatalogProduct.class, product, "discountEndDateTextBoldList") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, CatalogProduct.class, product, "discountEndDateTextBoldList"))
                        .size());
                for (String text : (List<String>) InjectionUtil.getField(List.class, CatalogProduct.class, product, "discountEndDateTextBoldList")) {
                    parcel.writeString(text);
                }
            }
            if (InjectionUtil.getField(Float.class, CatalogProduct.class, product, "catalogueRating") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, CatalogProduct.class, product, "catalogueRating"));
            }
            if (InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "addedToWishlist") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "addedToWishlist")).booleanValue()
                        ? 1 : 0);
            }
            if (InjectionUtil.getField(List.class, CatalogProduct.class, product, "reviewInfoList") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, CatalogProduct.class, product, "reviewInfoList")).size());
                // writeParcelable writes the Review's class name before its data, which lets
                // readParcelable in read pick the class; flags are passed through unchanged.
                for (Review review : (List<Review>) InjectionUtil.getField(List.class, CatalogProduct.class, product, "reviewInfoList")) {
                    parcel.writeParcelable(review, flags);
                }
            }
            // writeSerializable and writeString accept null and encode it themselves, so these
            // fields get no marker int.
            parcel.writeSerializable(InjectionUtil.getField(Serializable.class, CatalogProduct.class, product, "originalPrice"));
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "discountOfferEndDateText"));
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "dispatchDate"));
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "wholesalerRatingCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "wholesalerRatingCount"));
            }
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "codCharge") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "codCharge"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "dispatchTag"));
            if (InjectionUtil.getField(ArrayList.class, CatalogProduct.class, product, "expectedDeliveryInDaysOptions") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(ArrayList.class, CatalogProduct.class, product, "expectedDeliveryInDaysOptions"))
                        .size());
                for (String option : (ArrayList<String>) InjectionUtil.getField(ArrayList.class, CatalogProduct.class, product,
                        "expectedDeliveryInDaysOptions")) {
                    parcel.writeString(option);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "deliveryDuration"));
            if (InjectionUtil.getField(List.class, CatalogProduct.class, product, "resellerFeedEntities") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(List.class, CatalogProduct.class, product, "resellerFeedEntities")).size());
                for (ResellerFeedEntity entity : (List<ResellerFeedEntity>) InjectionUtil.getField(List.class, CatalogProduct.class, product,
                        "resellerFeedEntities")) {
                    // The shared identityMap goes down to the entity writer so that its keys
                    // continue the same numbering read will see.
                    ResellerFeedEntity$$Parcelable.write(entity, parcel, flags, identityMap);
                }
            }
            if (InjectionUtil.getField(Float.class, CatalogProduct.class, product, "wholesalerRating") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeFloat(InjectionUtil.getField(Float.class, CatalogProduct.class, product, "wholesalerRating"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "catalogueDescription"));
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "shareCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "shareCount"));
            }
            if (InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "discountInAmount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "discountInAmount"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "shippingCharge") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "shippingCharge"));
            }
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "minBulkOrderQuantity") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "minBulkOrderQuantity"));
            }
            if (InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "bulkOrderPlaced") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "bulkOrderPlaced")).booleanValue()
                        ? 1 : 0);
            }
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "maxMarginPercentage") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "maxMarginPercentage"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "dispatchDuration"));
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "defaultDiscountPercentage") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "defaultDiscountPercentage"));
            }
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "catalogueId") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "catalogueId"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "creditMultiplierCategory"));
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "videoCatalogueImageUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "offerValidity"));
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "paymentMode"));
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "textReviewCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "textReviewCount"));
            }
            Class<Integer> ratingCountType = int.class;
            // ratingCount is an int field, so the Integer from getField is never null and is
            // written without a marker; read restores it with one readInt.
            parcel.writeInt(InjectionUtil.getField(Integer.class, CatalogProduct.class, product, "ratingCount"));
            if (InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "isVideoCatalogue") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "isVideoCatalogue"))
                        .booleanValue() ? 1 : 0);
            }
            if (InjectionUtil.getField(ArrayList.class, CatalogProduct.class, product, "realImagesList") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((InjectionUtil.getField(ArrayList.class, CatalogProduct.class, product, "realImagesList")).size());
                for (RealImage image : (ArrayList<RealImage>) InjectionUtil.getField(ArrayList.class, CatalogProduct.class, product,
                        "realImagesList")) {
                    // Elements go through Java serialization one after another after the size, so
                    // RealImage must stay Serializable for this to work.
                    parcel.writeSerializable(image);
                }
            }
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "maxDiscount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "maxDiscount"));
            }
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "fakeShippingPrice") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "fakeShippingPrice"));
            }
            Class<Integer> creditMultiplierLevelType = int.class;
            // Same primitive handling as ratingCount: one int, no marker.
            parcel.writeInt(InjectionUtil.getField(Integer.class, CatalogProduct.class, product, "creditMultiplierLevel"));
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "discountOfferEndDateMillis") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "discountOfferEndDateMillis"));
            }
            if (InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "cod") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt((InjectionUtil.getField(Boolean.class, CatalogProduct.class, product, "cod")).booleanValue() ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, CatalogProduct.class, product, "catalogueName"));
            if (InjectionUtil.getField(Long.class, CatalogProduct.class, product, "realImagesCount") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(InjectionUtil.getField(Long.class, CatalogProduct.class, product, "realImagesCount"));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per call keeps keys local to this one parcel, matching the
        // fresh map createFromParcel uses to read it back.
        write(catalogProduct, parcel, flags, new IdentityCollection());
    }

    @Override
    public CatalogProduct getParcel() {
        return catalogProduct;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel contains no file descriptors.
        return 0;
    }
}
