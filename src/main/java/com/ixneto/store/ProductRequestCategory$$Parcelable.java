/*
 * Serializes a ProductRequestCategory into an Android Parcel and rebuilds it in one field order:
 * status, id, the list of GST subcategory ids, name, then count. The id list is stored as a length
 * prefix, -1 for a null list, and each element is preceded by its own null marker, so null entries
 * survive the round trip. Fields are reached by name through InjectionUtil. An IdentityCollection
 * lets a repeated instance be written once and then referenced by number. The transient imagePath,
 * productType and flag are not carried.
 */
package com.ixneto.store;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductRequestCategory$$Parcelable implements Parcelable, ParcelWrapper<ProductRequestCategory> {
	private ProductRequestCategory productRequestCategory;
	public static final Parcelable.Creator<ProductRequestCategory$$Parcelable> CREATOR = new Parcelable.Creator<ProductRequestCategory$$Parcelable>() {
		@Override
		public ProductRequestCategory$$Parcelable createFromParcel(Parcel pc) {
			return new ProductRequestCategory$$Parcelable(read(pc, new IdentityCollection()));
		}
		@Override
		public ProductRequestCategory$$Parcelable[] newArray(int n) {
			return new ProductRequestCategory$$Parcelable[n];
		}
	};

	public ProductRequestCategory$$Parcelable(ProductRequestCategory category) {
		productRequestCategory = category;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(productRequestCategory, parcel, flags, new IdentityCollection());
	}

	public static void write(ProductRequestCategory category, Parcel parcel, int flags, IdentityCollection identityMap) {
		// A value other than -1 means this instance was already written to this parcel, so only
		// its number is emitted.
		int identity = identityMap.getKey(category);
		if (identity != -1) {
			// already written once: only its identity goes into the parcel
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(identityMap.put(category));
			parcel.writeString(InjectionUtil.getField(String.class, ProductRequestCategory.class, category, "productCategoryStatus"));
			Class<Long> longType1 = (Class<Long>) long.class;
			parcel.writeLong(InjectionUtil.getField(Long.class, ProductRequestCategory.class, category, "productCategoryId"));
			// Layout example: the list [7, null] becomes 2, then 1 and the long 7, then -1 with no
			// long after it.
			if (InjectionUtil.getField(List.class, ProductRequestCategory.class, category, "gstSubcategoryIdList") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt((InjectionUtil.getField(List.class, ProductRequestCategory.class, category, "gstSubcategoryIdList")).size());
				for (Long value : (List<Long>) InjectionUtil.getField(List.class, ProductRequestCategory.class, category, "gstSubcategoryIdList")) {
					if (value == null) {
						parcel.writeInt(-1);
					} else {
						parcel.writeInt(1);
						parcel.writeLong(value);
					}
				}
			}
			// The name comes after the list on both sides. Moving it on one side only would shift
			// every later read.
			parcel.writeString(InjectionUtil.getField(String.class, ProductRequestCategory.class, category, "productCategoryName"));
			Class<Long> longType2 = (Class<Long>) long.class;
			parcel.writeLong(InjectionUtil.getField(Long.class, ProductRequestCategory.class, category, "productCount"));
		}
	}

	public static ProductRequestCategory read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved identity means that object is still being built further up, so reading
			// stops.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (ProductRequestCategory) identityMap.get(identity);
		}
		// reserve a slot so nested references to this instance resolve while it is being read
		int reservation = identityMap.reserve();
		ProductRequestCategory category = new ProductRequestCategory();
		identityMap.put(reservation, category);
		InjectionUtil.setField(ProductRequestCategory.class, category, "productCategoryStatus", parcel.readString());
		InjectionUtil.setField(ProductRequestCategory.class, category, "productCategoryId", parcel.readLong());
		int size = parcel.readInt();
		java.util.List list;
		if (size < 0) {
			list = null;
		} else {
			list = new ArrayList<Long>(size);
			for (int i = 0; i < size; i++) {
				// The marker is read first. A negative marker yields null and consumes no long;
				// otherwise the next long is read. For the layout above this rebuilds [7, null].
				list.add(parcel.readInt() < 0 ? null : parcel.readLong());
			}
		}
		InjectionUtil.setField(ProductRequestCategory.class, category, "gstSubcategoryIdList", list);
		InjectionUtil.setField(ProductRequestCategory.class, category, "productCategoryName", parcel.readString());
		InjectionUtil.setField(ProductRequestCategory.class, category, "productCount", parcel.readLong());
		// Registering under the parcel identity lets later back-references return this instance.
		identityMap.put(identity, category);
		return category;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ProductRequestCategory getParcel() {
		return productRequestCategory;
	}

}
