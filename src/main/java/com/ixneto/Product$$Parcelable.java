/*
 * Converts a Product to and from an Android Parcel for the Parceler library. The wrapper holds one
 * instance: writeToParcel starts write with a fresh IdentityCollection, and CREATOR starts read
 * the same way. write and read walk all fifteen fields of Product in one fixed order, reaching the
 * private fields by name through FieldAccess, so the two sequences must stay in step field for
 * field. The shared tracker lets an object met twice be sent once and then referred to by key, and
 * the nested GstSubCategoryInfo is handled by its own wrapper using that same tracker.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.catalogProducts.GstSubCategoryInfo;
import com.ixneto.catalogProducts.GstSubCategoryInfo$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import app.util.reflect.FieldAccess;

public class Product$$Parcelable implements Parcelable, ParcelWrapper<Product> {

	/**
	 * The wrapped product. It is set only by the constructor, written by writeToParcel and
	 * returned by getParcel.
	 */
	private Product product$$0;

	public Product$$Parcelable(Product product$$2) {
		product$$0 = product$$2;
	}

	@Override
	public int describeContents() {
		// No special contents such as file descriptors are declared, so the bitmask is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Each top-level write gets its own tracker, so identity keys start afresh for every
		// parcel, just as createFromParcel gives read a fresh tracker.
		write(product$$0, out, flags, new IdentityCollection());
	}

	public static void write(Product product$$1, Parcel parcel$$0,
			int flags, IdentityCollection objectTracker$$0) {
		// getKey gives -1 for an object not yet seen in this write. An object already seen is
		// written as its key alone, and read resolves that key to the instance it built earlier
		// instead of reading fields.
		int identity$$1 = objectTracker$$0.getKey(product$$1);
		if (identity$$1 != -1) {
			parcel$$0.writeInt(identity$$1);
		} else {
			// The object is registered before its fields are written, so a later reference to the
			// same object within this parcel is written as a key only. The key always comes before
			// the field data.
			identity$$1 = objectTracker$$0.put(product$$1);
			parcel$$0.writeInt(identity$$1);
            /*
                        productId
                     */
			{
				Object long$$1 = FieldAccess.getField(Product.class, product$$1, "productId");
				if (long$$1 == null) {
					// Nullable Long encoding is a flag, then the value. For example, productId 42
					// writes 1 followed by 42L, while null writes -1 alone. The reader checks the
					// flag with readInt() < 0 and reads no long for null.
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(1);
					parcel$$0.writeLong(((Long) long$$1));
				}
			}
            /*
                        coverImageUrl
                     */
			{
				Object string$$1 = FieldAccess.getField(Product.class, product$$1, "coverImageUrl");
				// Parcel.writeString accepts null and readString returns it as null, so string
				// fields need no separate flag.
				parcel$$0.writeString(((String) string$$1));
			}
            /*
                        productCategoryName
                     */
			{
				Object string$$2 = FieldAccess.getField(Product.class, product$$1, "productCategoryName");
				parcel$$0.writeString(((String) string$$2));
			}
            /*
                        productStatus
                     */
			{
				Object string$$3 = FieldAccess.getField(Product.class, product$$1, "productStatus");
				parcel$$0.writeString(((String) string$$3));
			}
            /*
                        storeId
                     */
			{
				Object long$$2 = FieldAccess.getField(Product.class, product$$1, "storeId");
				if (long$$2 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(1);
					parcel$$0.writeLong(((Long) long$$2));
				}
			}
            /*
                        productRank
                     */
			{
				Object string$$4 = FieldAccess.getField(Product.class, product$$1, "productRank");
				parcel$$0.writeString(((String) string$$4));
			}
            /*
                        productName
                     */
			{
				Object string$$5 = FieldAccess.getField(Product.class, product$$1, "productName");
				parcel$$0.writeString(((String) string$$5));
			}
            /*
                        gstSubcategoryId
                     */
			{
				Object long$$3 = FieldAccess.getField(Product.class, product$$1, "gstSubcategoryId");
				if (long$$3 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(1);
					parcel$$0.writeLong(((Long) long$$3));
				}
			}
            /*
                        productCategoryId
                     */
			{
				Object long$$4 = FieldAccess.getField(Product.class, product$$1, "productCategoryId");
				if (long$$4 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(1);
					parcel$$0.writeLong(((Long) long$$4));
				}
			}
            /*
                        gstSubCategoryInfo
                     */
			{
				Object gstSubCategoryInfo$$1 = FieldAccess.getField(Product.class, product$$1, "gstSubCategoryInfo");
				// The nested object goes to GstSubCategoryInfo$$Parcelable with the same flags and
				// tracker, so identity keys stay shared across the whole object graph. read calls
				// the matching reader at this same position.
				GstSubCategoryInfo$$Parcelable.write(((GstSubCategoryInfo) gstSubCategoryInfo$$1), parcel$$0, flags, objectTracker$$0);
			}
            /*
                        coverImageId
                     */
			{
				Object long$$5 = FieldAccess.getField(Product.class, product$$1, "coverImageId");
				if (long$$5 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(1);
					parcel$$0.writeLong(((Long) long$$5));
				}
			}
            /*
                        imageUrls
                     */
			{
				Object list$$1 = FieldAccess.getField(Product.class, product$$1, "imageUrls");
				if (list$$1 == null) {
					// Lists are written as -1 for null, otherwise as the size followed by each
					// item. An empty list writes just 0, and three URLs write 3 followed by three
					// strings.
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(((List) list$$1).size());
					for (Object list$$1_item : ((List) list$$1)) {
						parcel$$0.writeString(((String) list$$1_item));
					}
				}
			}
            /*
                        isSeoEnabled
                     */
			{
				Object boolean$$1 = FieldAccess.getField(Product.class, product$$1, "isSeoEnabled");
				if (boolean$$1 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(1);
					// A null Boolean writes -1. True writes 1 then 1, and false writes 1 then 0.
					parcel$$0.writeInt((((Boolean) boolean$$1)).booleanValue() ? 1 : 0);
				}
			}
            /*
                        productDescription
                     */
			{
				Object string$$6 = FieldAccess.getField(Product.class, product$$1, "productDescription");
				parcel$$0.writeString(((String) string$$6));
			}
            /*
                        imageIds
                     */
			{
				Object list$$2 = FieldAccess.getField(Product.class, product$$1, "imageIds");
				if (list$$2 == null) {
					parcel$$0.writeInt(-1);
				} else {
					parcel$$0.writeInt(((List) list$$2).size());
					for (Object list$$2_item : ((List) list$$2)) {
						if (list$$2_item == null) {
							// Each element carries its own flag because the reader reads an int
							// per element and, only when it is not negative, a long. For example,
							// [5, null] is written as size 2, then the helper's output for 5, then
							// -1.
							parcel$$0.writeInt(-1);
						} else {
							UiUtils.writeIntAndLong(parcel$$0, 1, ((Long) list$$2_item));
						}
					}
				}
			}
		}
	}

	@Override
	public Product getParcel() {
		// For a wrapper built by CREATOR, this is the product that read reconstructed.
		return product$$0;
	}

	/**
	 * Android looks up a Parcelable's CREATOR field by this exact name to rebuild the wrapper from
	 * a parcel.
	 */
	public static final Creator<Product$$Parcelable> CREATOR = new Creator<Product$$Parcelable>() {
		@Override
		public Product$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new Product$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

		@Override
		public Product$$Parcelable[] newArray(int size) {
			// This only allocates the array, and every slot starts as null.
			return new Product$$Parcelable[size];
		}
	};

	public static Product read(Parcel parcel$$3, IdentityCollection objectTracker$$1) {
		Product product$$3;
		// The first int is the identity key that write emitted before any field data.
		int identity$$2 = parcel$$3.readInt();
		if (objectTracker$$1.containsKey(identity$$2)) {
			// A key still marked as reserved belongs to an object whose construction has not
			// finished, so it cannot be handed out and reading stops with
			// ParcelerRuntimeException.
			if (objectTracker$$1.isReserved(identity$$2)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// For a known key, the instance built earlier in this parcel is reused and no field
			// data is read, which matches write's key-only output.
			product$$3 = ((Product) objectTracker$$1.get(identity$$2));
		} else {
			// The empty Product is registered in the tracker before any field is read, so a later
			// key within this parcel that refers to it can resolve to this same object.
			int identity$$3 = objectTracker$$1.reserve();
			// Product must keep a no-argument constructor because read creates it empty and sets
			// every field afterwards.
			product$$3 = new Product();
			objectTracker$$1.put(identity$$3, product$$3);
            /*
                        productId
                     */
			{
				// The flag comes first. A negative flag means null with no long following;
				// otherwise the long is read next.
				Object long$$6 = parcel$$3.readInt() < 0 ? null : parcel$$3.readLong();
				FieldAccess.setField(Product.class, product$$3, "productId", long$$6);
			}
            /*
                        coverImageUrl
                     */
			{
				Object string$$7 = parcel$$3.readString();
				FieldAccess.setField(Product.class, product$$3, "coverImageUrl", string$$7);
			}
            /*
                        productCategoryName
                     */
			{
				Object string$$8 = parcel$$3.readString();
				FieldAccess.setField(Product.class, product$$3, "productCategoryName", string$$8);
			}
            /*
                        productStatus
                     */
			{
				Object string$$9 = parcel$$3.readString();
				FieldAccess.setField(Product.class, product$$3, "productStatus", string$$9);
			}
            /*
                        storeId
                     */
			{
				Object long$$7;
				if (parcel$$3.readInt() < 0) {
					long$$7 = null;
				} else {
					long$$7 = parcel$$3.readLong();
				}
				FieldAccess.setField(Product.class, product$$3, "storeId", long$$7);
			}
            /*
                        productRank
                     */
			{
				Object string$$10 = parcel$$3.readString();
				FieldAccess.setField(Product.class, product$$3, "productRank", string$$10);
			}
            /*
                        productName
                     */
			{
				Object string$$11 = parcel$$3.readString();
				FieldAccess.setField(Product.class, product$$3, "productName", string$$11);
			}
            /*
                        gstSubcategoryId
                     */
			{
				Object long$$9;
				if (parcel$$3.readInt() < 0) {
					long$$9 = null;
				} else {
					long$$9 = parcel$$3.readLong();
				}
				FieldAccess.setField(Product.class, product$$3, "gstSubcategoryId", long$$9);
			}
            /*
                        productCategoryId
                     */
			{
				Object long$$10;
				if (parcel$$3.readInt() < 0) {
					long$$10 = null;
				} else {
					long$$10 = parcel$$3.readLong();
				}
				FieldAccess.setField(Product.class, product$$3, "productCategoryId", long$$10);
			}
            /*
                        gstSubCategoryInfo
                     */
			{
				// The nested object is read at the same position write emitted it, sharing the
				// tracker so keys written there resolve here.
				Object gstSubCategoryInfo$$3 = GstSubCategoryInfo$$Parcelable.read(parcel$$3, objectTracker$$1);
				FieldAccess.setField(Product.class, product$$3, "gstSubCategoryInfo", gstSubCategoryInfo$$3);
			}
            /*
                        coverImageId
                     */
			{
				Object long$$11;
				if (parcel$$3.readInt() < 0) {
					long$$11 = null;
				} else {
					long$$11 = parcel$$3.readLong();
				}
				FieldAccess.setField(Product.class, product$$3, "coverImageId", long$$11);
			}
            /*
                        imageUrls
                     */
			{
				ArrayList list$$4;
				// A size of -1 restores null, 0 gives an empty list, and a positive n reads n
				// strings.
				int int$$1 = parcel$$3.readInt();
				if (int$$1 < 0) {
					list$$4 = null;
				} else {
					list$$4 = new ArrayList(int$$1);
					// the helper reads one string into the list and returns the next index
					for (int i$$1 = 0; i$$1 < int$$1; i$$1 = UiUtils.readStringIntoList(parcel$$3, list$$4, i$$1, 1)) {
					}
				}
				FieldAccess.setField(Product.class, product$$3, "imageUrls", list$$4);
			}
            /*
                        isSeoEnabled
                     */
			{
				Object boolean$$3;
				if (parcel$$3.readInt() < 0) {
					boolean$$3 = null;
				} else {
					// Only a second int of exactly 1 becomes true; any other value becomes false.
					boolean$$3 = parcel$$3.readInt() == 1;
				}
				FieldAccess.setField(Product.class, product$$3, "isSeoEnabled", boolean$$3);
			}
            /*
                        productDescription
                     */
			{
				Object string$$13 = parcel$$3.readString();
				FieldAccess.setField(Product.class, product$$3, "productDescription", string$$13);
			}
            /*
                        imageIds
                     */
			{
				List list$$5;
				int int$$2 = parcel$$3.readInt();
				if (int$$2 < 0) {
					list$$5 = null;
				} else {
					list$$5 = new ArrayList(int$$2);
					// Each element's own flag lets null entries inside the list survive the round
					// trip.
					for (int i$$2 = 0; i$$2 < int$$2; i$$2 += 1) {
						Long long$$12;
						if (parcel$$3.readInt() < 0) {
							long$$12 = null;
						} else {
							long$$12 = parcel$$3.readLong();
						}
						list$$5.add(long$$12);
					}
				}
				FieldAccess.setField(Product.class, product$$3, "imageIds", list$$5);
			}
			// The finished object is stored under the key read from the parcel.
			objectTracker$$1.put(identity$$2, product$$3);
		}
		// The result is either the instance shared from earlier in the parcel or the one just
		// filled.
		return product$$3;
	}
}
