/*
 * Flattens a ShipperDetails object into an Android Parcel and rebuilds it from one, wrapping the
 * instance so it can travel as a Parcelable. The static write and read do the work and are public,
 * so a caller can pass in its own IdentityCollection. One tracker is shared across a whole write
 * or read, so an instance met twice is written once and afterwards referred to by its integer id.
 * Fields are copied by their Java names through InjectionUtil in a fixed sequence. Nested
 * ShipperAvailability and ShipperCharges values go through their own wrappers with the same
 * tracker, and read must consume values in exactly the order write emits them.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class ShipperDetails$$Parcelable implements Parcelable, ParcelWrapper<ShipperDetails> {

	/**
	 * Android calls this to rebuild the wrapper from a parcel, and each call starts a fresh
	 * IdentityCollection, so ids written into a parcel only resolve within that same parcel.
	 */
	public static final Parcelable.Creator<ShipperDetails$$Parcelable> CREATOR = new Creator<ShipperDetails$$Parcelable>() {

		@Override
		public ShipperDetails$$Parcelable createFromParcel(Parcel parcel) {
			return new ShipperDetails$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public ShipperDetails$$Parcelable[] newArray(int size) {
			return new ShipperDetails$$Parcelable[size];
		}

	};
	/**
	 * The wrapped instance, returned unchanged by getParcel and written out by writeToParcel.
	 */
	private ShipperDetails shipperDetails$$0;

	public ShipperDetails$$Parcelable(ShipperDetails shipperDetails$$2) {
		shipperDetails$$0 = shipperDetails$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(shipperDetails$$0, parcel, flags, new IdentityCollection());
	}

	/**
	 * Writes either a back-reference or a full record: getKey gives -1 for an instance the tracker
	 * has not seen, and otherwise only the earlier id is written, which read resolves to the
	 * object it already built.
	 */
	public static void write(ShipperDetails shipperDetails$$1, Parcel parcel$$1, int flags, IdentityCollection parcelObjectTracker$$0) {
		int identity = parcelObjectTracker$$0.getKey(shipperDetails$$1);
		if (identity != -1) {
			parcel$$1.writeInt(identity);
		} else {
			// First time this instance is written: register it and write its new id ahead of its fields
			parcel$$1.writeInt(parcelObjectTracker$$0.put(shipperDetails$$1));
			// Booleans are written as the ints 1 or 0, and read turns them back with == 1.
			parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, ShipperDetails.class, shipperDetails$$1, "volumetricWeightEnabled")) ? 1 : 0);
			parcel$$1.writeLong((InjectionUtil.getField(Long.class, ShipperDetails.class, shipperDetails$$1, "shipperId")).longValue());
			parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, ShipperDetails.class, shipperDetails$$1, "preselected")) ? 1 : 0);
			parcel$$1.writeString(InjectionUtil.getField(String.class, ShipperDetails.class, shipperDetails$$1, "errorMessage"));
			// A null list is marked by a length of -1; otherwise the size comes first and then
			// each element, so ["a","b"] becomes 2, "a", "b". Because read treats any negative
			// length as null, a null list and an empty list stay distinct.
			if (InjectionUtil.getField(List.class, ShipperDetails.class, shipperDetails$$1, "dates") == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt((InjectionUtil.getField(List.class, ShipperDetails.class, shipperDetails$$1, "dates")).size());
				for (String s : (List<String>) InjectionUtil.getField(List.class, ShipperDetails.class, shipperDetails$$1, "dates")) {
					parcel$$1.writeString(s);
				}
			}
			parcel$$1.writeString(InjectionUtil.getField(String.class, ShipperDetails.class, shipperDetails$$1, "shipperName"));
			parcel$$1.writeString(InjectionUtil.getField(String.class, ShipperDetails.class, shipperDetails$$1, "userEmail"));
			// Availability is written through its own wrapper with the same flags and tracker, so
			// an instance already written elsewhere in this parcel becomes just its id here.
			ShipperAvailability$$Parcelable.write(InjectionUtil.getField(ShipperAvailability.class, ShipperDetails.class, shipperDetails$$1, "availability"), parcel$$1, flags, parcelObjectTracker$$0);
			if (InjectionUtil.getField(List.class, ShipperDetails.class, shipperDetails$$1, "splitShipmentChargesList") == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt((InjectionUtil.getField(List.class, ShipperDetails.class, shipperDetails$$1, "splitShipmentChargesList")).size());
				// Each charge entry goes through the ShipperCharges wrapper with the shared
				// tracker, written in list order so read rebuilds the list in the same order.
				for (ShipperCharges shipperCharges : (List<ShipperCharges>) InjectionUtil.getField(List.class, ShipperDetails.class, shipperDetails$$1, "splitShipmentChargesList")) {
					ShipperCharges$$Parcelable.write(shipperCharges, parcel$$1, flags, parcelObjectTracker$$0);
				}
			}
			parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, ShipperDetails.class, shipperDetails$$1, "printerRequired")) ? 1 : 0);
			// Fields are read by name through InjectionUtil.getField, so renaming a field in ShipperDetails
			// breaks this name string with no compile error.
			parcel$$1.writeString(InjectionUtil.getField(String.class, ShipperDetails.class, shipperDetails$$1, "logoUrl"));
			parcel$$1.writeInt((InjectionUtil.getField(Boolean.class, ShipperDetails.class, shipperDetails$$1, "stopShop101ShippingWithoutGst")) ? 1 : 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ShipperDetails getParcel() {
		return shipperDetails$$0;
	}

	/**
	 * Mirrors write. The first int is either an id already in the tracker or a new id followed by
	 * the field values. For a known id that is marked reserved, a ParcelerRuntimeException stops
	 * the read; for any other known id, the instance stored earlier is returned.
	 */
	public static ShipperDetails read(Parcel parcel$$3, IdentityCollection parcelObjectTracker$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (parcelObjectTracker$$1.containsKey(identity$$1)) {
			if (parcelObjectTracker$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (ShipperDetails) parcelObjectTracker$$1.get(identity$$1);
			}
		} else {
			// Reserve a slot while the fields are read, then store the instance under the id read from the parcel
			int reservation = parcelObjectTracker$$1.reserve();
			// Built with the no-argument constructor and then filled field by field by name, so
			// ShipperDetails must keep that constructor and these field names.
			ShipperDetails shipperDetails$$4 = new ShipperDetails();
			parcelObjectTracker$$1.put(reservation, shipperDetails$$4);
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "volumetricWeightEnabled", parcel$$3.readInt() == 1);
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "shipperId", parcel$$3.readLong());
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "preselected", parcel$$3.readInt() == 1);
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "errorMessage", parcel$$3.readString());
			// length$$0 serves both lists: -1 leaves the field null, 0 gives an empty ArrayList,
			// and n reads n elements.
			int length$$0 = parcel$$3.readInt();
			List<String> list$$0 = null;
			if (length$$0 >= 0) {
				List<String> list$$1 = new ArrayList<String>(length$$0);
				for (int i$$0 = 0; i$$0 < length$$0; i$$0++) {
					list$$1.add(parcel$$3.readString());
				}
				list$$0 = list$$1;
			}
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "dates", list$$0);
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "shipperName", parcel$$3.readString());
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "userEmail", parcel$$3.readString());
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "availability", ShipperAvailability$$Parcelable.read(parcel$$3, parcelObjectTracker$$1));
			length$$0 = parcel$$3.readInt();
			List<ShipperCharges> list$$2 = null;
			if (length$$0 >= 0) {
				list$$2 = new ArrayList<ShipperCharges>(length$$0);
				for (int i$$1 = 0; i$$1 < length$$0; i$$1++) {
					list$$2.add(ShipperCharges$$Parcelable.read(parcel$$3, parcelObjectTracker$$1));
				}
			}
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "splitShipmentChargesList", list$$2);
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "printerRequired", parcel$$3.readInt() == 1);
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "logoUrl", parcel$$3.readString());
			InjectionUtil.setField(ShipperDetails.class, shipperDetails$$4, "stopShop101ShippingWithoutGst", parcel$$3.readInt() == 1);
			// Stored under the id taken from the parcel, so later back-references to this id in
			// the same parcel return this object.
			parcelObjectTracker$$1.put(identity$$1, shipperDetails$$4);
			return shipperDetails$$4;
		}
	}
}
