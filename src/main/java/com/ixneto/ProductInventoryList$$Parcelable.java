/*
 * Converts a ProductInventoryList to and from an Android Parcel with the same tracker-based scheme
 * as Product$$Parcelable. writeToParcel and CREATOR each start a fresh IdentityCollection, and
 * write and read handle all ten fields in one fixed order through FieldAccess by name. The counts
 * are written as bare long or int values because they are primitives in ProductInventoryList. The
 * pinned id list keeps per-element null flags, each StoreProductDetail is handed to its own
 * wrapper with the shared tracker, and premiumErrorMessageResponse goes through Android's own
 * Parcelable mechanism.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.productcustomer.StoreProductDetail;
import com.ixneto.productcustomer.StoreProductDetail$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import app.util.reflect.FieldAccess;

public class ProductInventoryList$$Parcelable implements Parcelable, ParcelWrapper<ProductInventoryList> {

	/**
	 * The wrapped list object. It is set by the constructor, written by writeToParcel and returned
	 * by getParcel.
	 */
	private ProductInventoryList productInventoryList$$0;

	public ProductInventoryList$$Parcelable(ProductInventoryList productInventoryList$$2) {
		productInventoryList$$0 = productInventoryList$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// A fresh tracker per top-level write keeps keys aligned with the fresh tracker that
		// createFromParcel passes to read.
		write(productInventoryList$$0, out, flags, new IdentityCollection());
	}

	public static void write(ProductInventoryList productInventoryList$$1, Parcel parcel$$0,
			int flags, IdentityCollection objectTracker$$0) {
		// An object already tracked in this write is emitted as its key only. A new one is
		// registered first, then its key and fields follow.
		int identity$$1 = objectTracker$$0.getKey(productInventoryList$$1);
		if (identity$$1 != -1) {
			parcel$$0.writeInt(identity$$1);
		} else {
			identity$$1 = objectTracker$$0.put(productInventoryList$$1);
			parcel$$0.writeInt(identity$$1);
            /*
                        numOfProductsMissingWholesalePrice
                     */
			{
				Object long$$1 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "numOfProductsMissingWholesalePrice");
				// The field is a primitive long, so FieldAccess returns a boxed value that is
				// never null and no flag is needed. The reader takes the long directly.
				parcel$$0.writeLong(((Long) long$$1));
			}
            /*
                        outOfStockProductsCount
                     */
			{
				Object long$$2 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "outOfStockProductsCount");
				parcel$$0.writeLong(((Long) long$$2));
			}
            /*
                        pinnedProductIds
                     */
			{
				Object list$$1 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "pinnedProductIds");
				if (list$$1 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(((List) list$$1).size());
					for (Object list$$1_item : ((List) list$$1)) {
						// A null element writes -1. Otherwise the reader expects a non-negative
						// int followed by a long, so [7, null] becomes size 2, the helper's output
						// for 7, then -1.
						if (list$$1_item == null) {
							parcel$$0.writeInt(-1);
						} else {
							UiUtils.writeIntAndLong(parcel$$0, 1, ((Long) list$$1_item));
						}

					}
				}
			}
            /*
                        totalProductsCount
                     */
			{
				Object int$$1 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "totalProductsCount");
				// The int fields are written with writeInt and read back with readInt. Swapping an
				// int and a long position on one side would shift every later field.
				parcel$$0.writeInt(((Integer) int$$1));
			}
            /*
                        maxPinnedProductsCount
                     */
			{
				Object int$$2 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "maxPinnedProductsCount");
				parcel$$0.writeInt(((Integer) int$$2));
			}
            /*
                        numOfReviewPendingResellingProducts
                     */
			{
				Object long$$3 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "numOfReviewPendingResellingProducts");
				parcel$$0.writeLong(((Long) long$$3));
			}
            /*
                        productInventory
                     */
			{
				Object list$$2 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "productInventory");
				if (list$$2 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(((List) list$$2).size());
					for (Object list$$2_item : ((List) list$$2)) {
						// Each element goes through StoreProductDetail$$Parcelable with the same
						// tracker, so an element met twice is written in full once and then by
						// key.
						StoreProductDetail$$Parcelable.write(((StoreProductDetail) list$$2_item), parcel$$0, flags, objectTracker$$0);
					}
				}
			}
            /*
                        inventoryCount
                     */
			{
				Object long$$4 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "inventoryCount");
				parcel$$0.writeLong(((Long) long$$4));
			}
            /*
                        premiumErrorMessageResponse
                     */
			{
				Object com_ixneto_PremiumErrorMessageResponse$$1 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "premiumErrorMessageResponse");
				// writeParcelable records the object's class and its data, or a null marker for
				// null. The cast requires a non-null value to implement Parcelable, or it throws
				// ClassCastException.
				parcel$$0.writeParcelable((Parcelable) com_ixneto_PremiumErrorMessageResponse$$1, flags);
			}
            /*
                        activeCouponsCount
                     */
			{
				Object long$$5 = FieldAccess.getField(ProductInventoryList.class, productInventoryList$$1, "activeCouponsCount");
				parcel$$0.writeLong(((Long) long$$5));
			}
		}
	}

	@Override
	public ProductInventoryList getParcel() {
		// For a wrapper built by CREATOR, this is the object rebuilt by read.
		return productInventoryList$$0;
	}

	public static final Creator<ProductInventoryList$$Parcelable> CREATOR = new Creator<ProductInventoryList$$Parcelable>() {
		@Override
		public ProductInventoryList$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Android finds CREATOR by name, and each createFromParcel gives read its own tracker.
			return new ProductInventoryList$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public ProductInventoryList$$Parcelable[] newArray(int size) {
			return new ProductInventoryList$$Parcelable[size];
		}
	};

	public static ProductInventoryList read(Parcel parcel$$3, IdentityCollection objectTracker$$1) {
		ProductInventoryList productInventoryList$$3;
		// The first int is the identity key written by write.
		int identity$$2 = parcel$$3.readInt();
		if (objectTracker$$1.containsKey(identity$$2)) {
			// A key still reserved belongs to an unfinished object and cannot be handed out, so
			// reading stops with ParcelerRuntimeException.
			if (objectTracker$$1.isReserved(identity$$2)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// For a key seen earlier, the earlier instance is reused and no field data is read.
			productInventoryList$$3 = ((ProductInventoryList) objectTracker$$1.get(identity$$2));
		} else {
			// The empty object is registered before any field is read, so a later key in this
			// parcel that refers to it can resolve to it. This requires ProductInventoryList to
			// keep a no-argument constructor.
			int identity$$3 = objectTracker$$1.reserve();
			productInventoryList$$3 = new ProductInventoryList();
			objectTracker$$1.put(identity$$3, productInventoryList$$3);
            /*
                        numOfProductsMissingWholesalePrice
                     */
			{
				// Primitive fields are read with no null flag, matching the bare writeLong on the
				// write side.
				Object long$$6 = parcel$$3.readLong();
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "numOfProductsMissingWholesalePrice", long$$6);
			}
            /*
                        outOfStockProductsCount
                     */
			{
				Object long$$7 = parcel$$3.readLong();
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "outOfStockProductsCount", long$$7);
			}
            /*
                        pinnedProductIds
                     */
			{
				List list$$4;
				// A size of -1 restores a null list, and 0 gives an empty one.
				int int$$1 = parcel$$3.readInt();
				if (int$$1 < 0) {
					list$$4 = null;
				} else {
					list$$4 = new ArrayList(int$$1);
					for (int i$$1 = 0; i$$1 < int$$1; i$$1 += 1) {
						Long long$$10;
						if (parcel$$3.readInt() < 0) {
							long$$10 = null;
						} else {
							long$$10 = parcel$$3.readLong();
						}
						list$$4.add(long$$10);
					}
				}
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "pinnedProductIds", list$$4);
			}
            /*
                        totalProductsCount
                     */
			{
				Object int$$2 = parcel$$3.readInt();
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "totalProductsCount", int$$2);
			}
            /*
                        maxPinnedProductsCount
                     */
			{
				Object int$$3 = parcel$$3.readInt();
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "maxPinnedProductsCount", int$$3);
			}
            /*
                        numOfReviewPendingResellingProducts
                     */
			{
				Object long$$11 = parcel$$3.readLong();
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "numOfReviewPendingResellingProducts", long$$11);
			}
            /*
                        productInventory
                     */
			{
				List list$$5;
				int int$$4 = parcel$$3.readInt();
				if (int$$4 < 0) {
					list$$5 = null;
				} else {
					list$$5 = new ArrayList(int$$4);
					for (int i$$4 = 0; i$$4 < int$$4; i$$4 += 1) {
						// Nested reads share the tracker, so an element written as a key resolves
						// to the instance read earlier.
						StoreProductDetail com_ixneto_productcustomer_StoreProductDetail$$2 = StoreProductDetail$$Parcelable.read(parcel$$3, objectTracker$$1);
						list$$5.add(com_ixneto_productcustomer_StoreProductDetail$$2);
					}
				}
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "productInventory", list$$5);
			}
            /*
                        inventoryCount
                     */
			{
				Object long$$12 = parcel$$3.readLong();
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "inventoryCount", long$$12);
			}
            /*
                        premiumErrorMessageResponse
                     */
			{
				// This wrapper's class loader is used to locate the class recorded in the parcel.
				// The result is cast to PremiumErrorMessageResponse before being stored.
				Object com_ixneto_PremiumErrorMessageResponse$$3 = (PremiumErrorMessageResponse) parcel$$3.readParcelable(ProductInventoryList$$Parcelable.class.getClassLoader());
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "premiumErrorMessageResponse", com_ixneto_PremiumErrorMessageResponse$$3);
			}
            /*
                        activeCouponsCount
                     */
			{
				Object long$$13 = parcel$$3.readLong();
				FieldAccess.setField(ProductInventoryList.class, productInventoryList$$3, "activeCouponsCount", long$$13);
			}
			// The finished object is stored under the key read from the parcel.
			objectTracker$$1.put(identity$$2, productInventoryList$$3);
		}
		return productInventoryList$$3;
	}
}
