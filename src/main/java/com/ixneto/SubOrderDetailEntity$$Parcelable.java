/*
 * Converts SubOrderDetailEntity to and from an Android Parcel using Parceler's runtime helpers, so
 * the entity can be carried in Intents and Bundles. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection, then hand off to the static write and read methods, which reach the
 * entity's private fields reflectively through InjectionUtil. Each object is prefixed by an
 * identity key, so an instance met twice in one parcel is written once and afterwards referenced
 * only by its key. read must consume values in exactly the order write produces them, so a field
 * added to one method must be added at the same position in the other.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Holds one entity and exposes it two ways: as a Parcelable for the platform, and through
 * getParcel as a ParcelWrapper for Parceler's unwrap helpers.
 */
public class SubOrderDetailEntity$$Parcelable
implements Parcelable, ParcelWrapper<SubOrderDetailEntity>
{
	/**
	 * The wrapped entity, set only by the constructor and read by writeToParcel and getParcel.
	 */
	private SubOrderDetailEntity subOrderDetailEntity$$0;
	/**
	 * Used by the platform to rebuild the wrapper from a parcel; because each call creates a new
	 * IdentityCollection, identity keys are resolved only within the parcel being read.
	 */
	public static final Creator<SubOrderDetailEntity$$Parcelable> CREATOR = new Creator<SubOrderDetailEntity$$Parcelable>(){
		@Override
		public SubOrderDetailEntity$$Parcelable createFromParcel(Parcel parcel) {
			return new SubOrderDetailEntity$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public SubOrderDetailEntity$$Parcelable[] newArray(int i) {
			// Returns an array of i null slots for the platform to fill.
			return new SubOrderDetailEntity$$Parcelable[i];
		}
	};

	/**
	 * Stores the reference as given and takes no copy, so changes made to the entity before
	 * writing still show up in the parcel.
	 */
	public SubOrderDetailEntity$$Parcelable(SubOrderDetailEntity subOrderDetailEntity$$2) {
		subOrderDetailEntity$$0 = subOrderDetailEntity$$2;
	}

	/**
	 * Rebuilds one entity from the parcel's current position, or returns an instance already built
	 * earlier in the same parcel. Every read of one parcel must share the same tracker, otherwise
	 * the back-references that write emits cannot be resolved.
	 */
	public static SubOrderDetailEntity read(Parcel parcel, IdentityCollection parcelObjectTracker) {
		// This is the identity key that write puts ahead of the entity; it either introduces a new
		// object or points back to one already sent.
		int int$$0 = parcel.readInt();
		if (parcelObjectTracker.containsKey(int$$0)) {
			// A key that exists but is still only reserved belongs to an object whose construction
			// has not finished. Returning it would hand out a partial instance, so reading stops
			// with an exception instead.
			if (parcelObjectTracker.isReserved(int$$0)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// For a back-reference no field data follows the key in the parcel, so the cached
			// instance is returned unchanged.
			return (SubOrderDetailEntity) parcelObjectTracker.get(int$$0);
		}
		// Claims a tracker slot and fills it with the new instance before any of its fields are
		// read.
		int int$$1 = parcelObjectTracker.reserve();
		SubOrderDetailEntity subOrderDetailEntity$$1 = new SubOrderDetailEntity();
		parcelObjectTracker.put(int$$1, subOrderDetailEntity$$1);
		// From here on, each value is read in the same order write emits it; reading one value out
		// of place shifts every later field. BigDecimal values travel as Serializable, so the cast
		// depends on write having stored a BigDecimal or null at this position.
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "creditsApplied", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "pickupTimeslot", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "wholesellerPhoneNumber", parcel.readString());
		// A nullable Boolean uses a presence flag. A negative int means null and no value follows;
		// otherwise the next int is compared with 1. For example, write emits -1 for null, or 1
		// then 0 for false, which decodes back to Boolean.FALSE.
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "isNonReturnableCategory", parcel.readInt() < 0 ?null:parcel.readInt() == 1);
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderPrice", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "wholesellerStoreDummyName", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "resellerPhoneNumber", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "trackingUrl", parcel.readString());
		// A nullable Long uses the same flag scheme: -1 decodes to null, while 1 followed by 42L
		// decodes to 42L.
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "resellerStoreId", parcel.readInt() < 0 ?null:parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "resellerStoreName", parcel.readString());
		// couponId is a primitive long field, so it is read with no presence flag, matching the
		// unflagged writeLong in write.
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "couponId", parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderProductName", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderId", parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderStatus", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "subCategoryName", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderProductDescription", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "storePincode", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "packageReadyTime", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "wholesalerShare", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderQuantity", parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "returnEligible", parcel.readInt() < 0 ?null:parcel.readInt() == 1);
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "storePhone", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "storeName", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderCostPrice", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "pickupPincode", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "thumbnailUrl", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "gstSubCategoryId", parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "shop101Share", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "subOrderShop101Commission", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "resellerPays", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderTrackingId", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "couponDiscountPrice", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "subOrderShippingCharge", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "subCategoryId", parcel.readInt() < 0 ?null:parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "storeId", parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "resellerShare", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "couponCodeText", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "pickUpDate", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "subOrderCodCharge", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderProductId", parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "pickupAddress", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "storeAddress", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "storeEmail", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "wholesellerStoreId", parcel.readInt() < 0 ?null:parcel.readLong());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "storeCity", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "subOrderShippingPartner", parcel.readString());
		InjectionUtil.setField(SubOrderDetailEntity.class, subOrderDetailEntity$$1, "suborderVariantDescription", parcel.readString());
		// Also files the finished object under the key read from the parcel, so a later
		// back-reference carrying that key returns this instance.
		parcelObjectTracker.put(int$$0, subOrderDetailEntity$$1);
		return subOrderDetailEntity$$1;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Each top-level write gets its own tracker, so keys start over for every parcel and line
		// up with the fresh tracker the CREATOR uses when reading.
		write(subOrderDetailEntity$$0, parcel, flags, new IdentityCollection());
	}

	/**
	 * Always writes the entity's identity key, and writes all its fields only the first time this
	 * tracker meets that instance. The field order in this method defines the wire format that
	 * read expects.
	 */
	public static void write(SubOrderDetailEntity subOrderDetailEntity, Parcel parcel, int i, IdentityCollection parcelObjectTracker) {
		// getKey yields -1 for an instance the tracker has not seen yet.
		int int$$0 = parcelObjectTracker.getKey(subOrderDetailEntity);
		if (int$$0 != -1) {
			// When the instance is already in this parcel, only the key is written, and read
			// returns the instance it cached under that key.
			parcel.writeInt(int$$0);
		} else {
			// Registers the instance and writes the key it was given ahead of its fields, so read
			// can cache the rebuilt object under that key.
			int int$$1 = parcelObjectTracker.put(subOrderDetailEntity);
			parcel.writeInt(int$$1);
			// BigDecimal fields are written as Serializable objects. writeSerializable accepts
			// null, and readSerializable returns it as null.
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "creditsApplied"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "pickupTimeslot"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "wholesellerPhoneNumber"));
			// A nullable wrapper is preceded by a flag: -1 when it is null, otherwise 1 followed
			// by the value. A Boolean value is encoded as 1 for true and 0 for false.
			if (InjectionUtil.getField(Boolean.class, SubOrderDetailEntity.class, subOrderDetailEntity, "isNonReturnableCategory") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt((InjectionUtil.getField(Boolean.class, SubOrderDetailEntity.class, subOrderDetailEntity, "isNonReturnableCategory")).booleanValue() ? 1 : 0);
			}
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderPrice"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "wholesellerStoreDummyName"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "resellerPhoneNumber"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "trackingUrl"));
			if (InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "resellerStoreId") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "resellerStoreId")).longValue());
			}
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "resellerStoreName"));
			// couponId is a primitive long field. The reflective getter returns it boxed as a
			// Long, which is unboxed and written without a presence flag.
			parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "couponId")).longValue());
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderProductName"));
			parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderId")).longValue());
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderStatus"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "subCategoryName"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderProductDescription"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "storePincode"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "packageReadyTime"));
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "wholesalerShare"));
			parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderQuantity")).longValue());
			if (InjectionUtil.getField(Boolean.class, SubOrderDetailEntity.class, subOrderDetailEntity, "returnEligible") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt((InjectionUtil.getField(Boolean.class, SubOrderDetailEntity.class, subOrderDetailEntity, "returnEligible")).booleanValue() ? 1 : 0);
			}
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "storePhone"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "storeName"));
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderCostPrice"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "pickupPincode"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "thumbnailUrl"));
			parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "gstSubCategoryId")).longValue());
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "shop101Share"));
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "subOrderShop101Commission"));
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "resellerPays"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderTrackingId"));
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "couponDiscountPrice"));
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "subOrderShippingCharge"));
			if (InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "subCategoryId") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "subCategoryId")).longValue());
			}
			parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "storeId")).longValue());
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "resellerShare"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "couponCodeText"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "pickUpDate"));
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, SubOrderDetailEntity.class, subOrderDetailEntity, "subOrderCodCharge"));
			parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderProductId")).longValue());
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "pickupAddress"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "storeAddress"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "storeEmail"));
			if (InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "wholesellerStoreId") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong((InjectionUtil.getField(Long.class, SubOrderDetailEntity.class, subOrderDetailEntity, "wholesellerStoreId")).longValue());
			}
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "storeCity"));
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "subOrderShippingPartner"));
			// This is the last field written. gstSubCategoryModel and isSelected are not part of
			// the format, so an entity rebuilt by read keeps their defaults of null and false.
			parcel.writeString(InjectionUtil.getField(String.class, SubOrderDetailEntity.class, subOrderDetailEntity, "suborderVariantDescription"));
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags are
		// reported.
		return 0;
	}

	@Override
	public SubOrderDetailEntity getParcel() {
		return subOrderDetailEntity$$0;
	}
}
