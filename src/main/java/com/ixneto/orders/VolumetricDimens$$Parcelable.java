/*
 * Flattens a VolumetricDimens into an Android Parcel and rebuilds it from one, wrapping the
 * instance so it can be passed as a Parcelable. The static write and read share an
 * IdentityCollection over one parcel, so an instance met a second time is written as just its
 * integer id and read back as the same object. write emits the id, then dimensionsString, breadth,
 * length and height in that order, and read must take them in that same order.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class VolumetricDimens$$Parcelable implements Parcelable, ParcelWrapper<VolumetricDimens> {

	public static final Parcelable.Creator<VolumetricDimens$$Parcelable> CREATOR = new Creator<VolumetricDimens$$Parcelable>() {

		@Override
		public VolumetricDimens$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level unparcel starts a new tracker, so ids only resolve inside the parcel
			// they were written to.
			return new VolumetricDimens$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public VolumetricDimens$$Parcelable[] newArray(int size) {
			return new VolumetricDimens$$Parcelable[size];
		}

	};
	private VolumetricDimens volumetricDimens$$0;

	public VolumetricDimens$$Parcelable(VolumetricDimens volumetricDimens$$2) {
		volumetricDimens$$0 = volumetricDimens$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(volumetricDimens$$0, parcel, flags, new IdentityCollection());
	}

	/**
	 * getKey gives -1 for an unseen instance; otherwise only its earlier id is written, and read
	 * turns that id back into the existing object.
	 */
	public static void write(VolumetricDimens volumetricDimens$$1, Parcel parcel$$1, int flags, IdentityCollection parcelObjectTracker$$0) {
		int identity = parcelObjectTracker$$0.getKey(volumetricDimens$$1);
		if (identity != -1) {
			parcel$$1.writeInt(identity);
		} else {
			// First time this instance is written: register it and write its new id ahead of its fields
			parcel$$1.writeInt(parcelObjectTracker$$0.put(volumetricDimens$$1));
			// Fields are looked up by name through InjectionUtil.getField, so a rename in VolumetricDimens
			// must also change these strings.
			parcel$$1.writeString(InjectionUtil.getField(String.class, VolumetricDimens.class, volumetricDimens$$1, "dimensionsString"));
			// The three doubles are unboxed from getField and written as breadth, length, height;
			// read sets them in the same sequence, so swapping two lines here would silently swap
			// the dimensions.
			parcel$$1.writeDouble((InjectionUtil.getField(Double.class, VolumetricDimens.class, volumetricDimens$$1, "breadth")).doubleValue());
			parcel$$1.writeDouble((InjectionUtil.getField(Double.class, VolumetricDimens.class, volumetricDimens$$1, "length")).doubleValue());
			parcel$$1.writeDouble((InjectionUtil.getField(Double.class, VolumetricDimens.class, volumetricDimens$$1, "height")).doubleValue());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public VolumetricDimens getParcel() {
		return volumetricDimens$$0;
	}

	/**
	 * Mirrors write: a known id returns the stored instance, or throws if that id is marked
	 * reserved, and a new id is followed by the four field values.
	 */
	public static VolumetricDimens read(Parcel parcel$$2, IdentityCollection parcelObjectTracker$$1) {
		int identity$$1 = parcel$$2.readInt();
		if (parcelObjectTracker$$1.containsKey(identity$$1)) {
			if (parcelObjectTracker$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (VolumetricDimens) parcelObjectTracker$$1.get(identity$$1);
			}
		} else {
			// Reserve a slot while the fields are read, then store the instance under the id read from the parcel
			int reservation = parcelObjectTracker$$1.reserve();
			// Created through the no-argument constructor and filled by field name, so
			// VolumetricDimens must keep both.
			VolumetricDimens volumetricDimens$$3 = new VolumetricDimens();
			parcelObjectTracker$$1.put(reservation, volumetricDimens$$3);
			InjectionUtil.setField(VolumetricDimens.class, volumetricDimens$$3, "dimensionsString", parcel$$2.readString());
			InjectionUtil.setField(VolumetricDimens.class, volumetricDimens$$3, "breadth", parcel$$2.readDouble());
			InjectionUtil.setField(VolumetricDimens.class, volumetricDimens$$3, "length", parcel$$2.readDouble());
			InjectionUtil.setField(VolumetricDimens.class, volumetricDimens$$3, "height", parcel$$2.readDouble());
			// Registered under the id from the parcel, so later references to it in the same
			// parcel resolve to this instance.
			parcelObjectTracker$$1.put(identity$$1, volumetricDimens$$3);
			return volumetricDimens$$3;
		}
	}
}
