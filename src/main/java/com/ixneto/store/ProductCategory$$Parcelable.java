/*
 * Carries a ProductCategory across an Android Parcel by writing its persisted fields through
 * InjectionUtil and rebuilding an instance from them in the same order. Strings and longs go in
 * directly. The GST subcategory list goes in as a length prefix, with -1 for a null list, followed
 * by each element through its own Parcelable support. A shared IdentityCollection lets one
 * category instance appear several times in a parcel but be stored once. The transient flag and
 * productType are never written, so after a round trip they return to false and null.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.GSTSubCategoryModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductCategory$$Parcelable implements Parcelable, ParcelWrapper<ProductCategory> {
	private ProductCategory productCategory;
	public static final Parcelable.Creator<ProductCategory$$Parcelable> CREATOR = new Parcelable.Creator<ProductCategory$$Parcelable>() {
		@Override
		public ProductCategory$$Parcelable createFromParcel(Parcel pc) {
			return new ProductCategory$$Parcelable(read(pc, new IdentityCollection()));
		}
		@Override
		public ProductCategory$$Parcelable[] newArray(int n) {
			return new ProductCategory$$Parcelable[n];
		}
	};

	public ProductCategory$$Parcelable(ProductCategory category) {
		productCategory = category;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(productCategory, parcel, flags, new IdentityCollection());
	}

	public static void write(ProductCategory category, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(category);
		if (identity != -1) {
			// already written once: only its identity goes into the parcel
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(category));
			parcel.writeString(InjectionUtil.getField(String.class, ProductCategory.class, category, "productCategoryStatus"));
			parcel.writeString(InjectionUtil.getField(String.class, ProductCategory.class, category, "categoryThumbnailUrl"));
			Class<Long> longType1 = (Class<Long>) long.class;
			parcel.writeLong(InjectionUtil.getField(Long.class, ProductCategory.class, category, "productCategoryId"));
			parcel.writeString(InjectionUtil.getField(String.class, ProductCategory.class, category, "imagePath"));
			parcel.writeString(InjectionUtil.getField(String.class, ProductCategory.class, category, "productCategoryName"));
			// A null list is written as size -1 and an empty one as 0, so read can tell them
			// apart: -1 restores null, and 0 restores an empty ArrayList.
			if (InjectionUtil.getField(List.class, ProductCategory.class, category, "gstSubcategoryInfoList") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt((InjectionUtil.getField(List.class, ProductCategory.class, category, "gstSubcategoryInfoList")).size());
				for (GSTSubCategoryModel gstSubCategoryModel : (List<GSTSubCategoryModel>) InjectionUtil.getField(List.class, ProductCategory.class, category, "gstSubcategoryInfoList")) {
					// writeParcelable records each element's class along with its data, so
					// readParcelable can find the matching creator.
					parcel.writeParcelable(gstSubCategoryModel, flags);
				}
			}
			Class<Long> longType2 = (Class<Long>) long.class;
			// productCount is the last value on both sides; anything added here must also be read
			// after it, in the same position.
			parcel.writeLong(InjectionUtil.getField(Long.class, ProductCategory.class, category, "productCount"));
		}
	}

	public static ProductCategory read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (ProductCategory) identityMap.get(identity);
		}
		// reserve a slot so nested references to this instance resolve while it is being read
		int reservation = identityMap.reserve();
		ProductCategory category = new ProductCategory();
		identityMap.put(reservation, category);
		InjectionUtil.setField(ProductCategory.class, category, "productCategoryStatus", parcel.readString());
		InjectionUtil.setField(ProductCategory.class, category, "categoryThumbnailUrl", parcel.readString());
		InjectionUtil.setField(ProductCategory.class, category, "productCategoryId", parcel.readLong());
		InjectionUtil.setField(ProductCategory.class, category, "imagePath", parcel.readString());
		InjectionUtil.setField(ProductCategory.class, category, "productCategoryName", parcel.readString());
		// If write stored a list of two models as 2 followed by two parcelables, size is 2 here
		// and exactly two entries are read back.
		int size = parcel.readInt();
		java.util.List list;
		if (size < 0) {
			list = null;
		} else {
			list = new ArrayList<GSTSubCategoryModel>(size);
			for (int i = 0; i < size; i++) {
				// This wrapper's class loader resolves the element classes named in the parcel.
				list.add((GSTSubCategoryModel) parcel.readParcelable(ProductCategory$$Parcelable.class.getClassLoader()));
			}
		}
		InjectionUtil.setField(ProductCategory.class, category, "gstSubcategoryInfoList", list);
		InjectionUtil.setField(ProductCategory.class, category, "productCount", parcel.readLong());
		// Registering the finished category under its parcel identity lets later references in the
		// same parcel reuse it.
		identityMap.put(identity, category);
		return category;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ProductCategory getParcel() {
		return productCategory;
	}

}
