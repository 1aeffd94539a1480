/*
 * Parcels an InstagramProductElements as its index followed by media id, image URL, numeric id and
 * caption, in that order, and rebuilds it by setting the private fields by reflection.
 * InstagramProduct$$Parcelable calls write and read directly with its own tracker for each list
 * element. CREATOR and writeToParcel handle a standalone element, each with a fresh tracker.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class InstagramProductElements$$Parcelable implements Parcelable, ParcelWrapper<InstagramProductElements> {

	private InstagramProductElements instagramProductElements$$0;

	/**
	 * A standalone element is decoded with its own new tracker, separate from any list it came
	 * from.
	 */
	public static final Parcelable.Creator<InstagramProductElements$$Parcelable> CREATOR = new Creator<InstagramProductElements$$Parcelable>() {
		@Override
		public InstagramProductElements$$Parcelable createFromParcel(Parcel parcel) {
			return new InstagramProductElements$$Parcelable(InstagramProductElements$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public InstagramProductElements$$Parcelable[] newArray(int size) {
			return new InstagramProductElements$$Parcelable[size];
		}
	};

	public InstagramProductElements$$Parcelable(InstagramProductElements instagramProductElements$$2) {
		instagramProductElements$$0 = instagramProductElements$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(instagramProductElements$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(InstagramProductElements instagramProductElements$$1, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
		// A result of -1 means first sight in this tracker; otherwise only the earlier index is
		// written, and read hands back the same object.
		int identity = parcelObjectTracker.getKey(instagramProductElements$$1);
		if (identity != -1) {
			// Already written: only its index goes into the parcel
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(parcelObjectTracker.put(instagramProductElements$$1));
			parcel.writeString(InjectionUtil.getField(String.class, InstagramProductElements.class, instagramProductElements$$1, "instagramMediaId"));
			parcel.writeString(InjectionUtil.getField(String.class, InstagramProductElements.class, instagramProductElements$$1, "instagramImageUrl"));
			Class<Long> longClass = long.class;
			// instagramId is a primitive long, so the boxed value from getField is never null
			// before unboxing.
			parcel.writeLong((InjectionUtil.getField(Long.class, InstagramProductElements.class, instagramProductElements$$1, "instagramId")).longValue());
			parcel.writeString(InjectionUtil.getField(String.class, InstagramProductElements.class, instagramProductElements$$1, "instagramCaption"));
		}
	}

	public static InstagramProductElements read(Parcel parcel, IdentityCollection parcelObjectTracker) {
		// An index already in the tracker means the element was decoded earlier, for example a
		// repeat within the same product list.
		int identity = parcel.readInt();
		if (parcelObjectTracker.containsKey(identity)) {
			// A reserved, unfilled slot means this instance is still being built up the call
			// chain, so decoding stops.
			if (parcelObjectTracker.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (InstagramProductElements) parcelObjectTracker.get(identity);
		}
		// Reserve a slot so references met while reading can be resolved
		int reservation = parcelObjectTracker.reserve();
		InstagramProductElements instagramProductElements$$2 = new InstagramProductElements();
		// Registered before its fields are filled, so a back-reference met while reading resolves
		// to this object.
		parcelObjectTracker.put(reservation, instagramProductElements$$2);
		// Read order mirrors write: two strings, a long, then a string.
		InjectionUtil.setField(InstagramProductElements.class, instagramProductElements$$2, "instagramMediaId", parcel.readString());
		InjectionUtil.setField(InstagramProductElements.class, instagramProductElements$$2, "instagramImageUrl", parcel.readString());
		InjectionUtil.setField(InstagramProductElements.class, instagramProductElements$$2, "instagramId", parcel.readLong());
		InjectionUtil.setField(InstagramProductElements.class, instagramProductElements$$2, "instagramCaption", parcel.readString());
		parcelObjectTracker.put(identity, instagramProductElements$$2);
		return instagramProductElements$$2;
	}

	@Override
	public InstagramProductElements getParcel() {
		return instagramProductElements$$0;
	}
}
