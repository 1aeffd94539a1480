/*
 * Parcels a LongListWrapper's list of boxed Longs while preserving null, both for the list itself
 * and for single entries. The list is written as a count or -1, then each entry as a marker int:
 * -1 for null, or 1 followed by the long. Read checks the leading index against the
 * IdentityCollection as the other wrappers do, then rebuilds the same shape into an ArrayList.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class LongListWrapper$$Parcelable implements Parcelable, ParcelWrapper<LongListWrapper> {

	private LongListWrapper longListWrapper$$0;

	/**
	 * Each rebuilt wrapper starts from a fresh tracker, so indices resolve only within the parcel
	 * being read.
	 */
	public static final Parcelable.Creator<LongListWrapper$$Parcelable> CREATOR = new Creator<LongListWrapper$$Parcelable>() {
		@Override
		public LongListWrapper$$Parcelable createFromParcel(Parcel parcel) {
			return new LongListWrapper$$Parcelable(LongListWrapper$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public LongListWrapper$$Parcelable[] newArray(int size) {
			return new LongListWrapper$$Parcelable[size];
		}
	};

	public LongListWrapper$$Parcelable(LongListWrapper longListWrapper$$2) {
		longListWrapper$$0 = longListWrapper$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(longListWrapper$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(LongListWrapper longListWrapper$$1, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
		int identity = parcelObjectTracker.getKey(longListWrapper$$1);
		if (identity != -1) {
			// Already written: only its index goes into the parcel
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(parcelObjectTracker.put(longListWrapper$$1));
			// Writes -1 for a null list; an empty list writes 0 and comes back as an empty
			// ArrayList.
			if (InjectionUtil.getField(List.class, LongListWrapper.class, longListWrapper$$1, "listElements") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt((InjectionUtil.getField(List.class, LongListWrapper.class, longListWrapper$$1, "listElements")).size());
				Iterator iterator = (InjectionUtil.getField(List.class, LongListWrapper.class, longListWrapper$$1, "listElements")).iterator();
				while (iterator.hasNext()) {
					Long longListWrapper$$3 = (Long) iterator.next();
					// Worked example: [5, null] writes 2, then 1 and 5, then -1, and read turns
					// that back into [5, null].
					if (longListWrapper$$3 == null) {
						parcel.writeInt(-1);
					} else {
						// Presence marker followed by the value
						parcel.writeInt(1);
						parcel.writeLong(longListWrapper$$3);
					}
				}
			}
		}
	}

	public static LongListWrapper read(Parcel parcel, IdentityCollection parcelObjectTracker) {
		int identity = parcel.readInt();
		// An index seen before returns the earlier instance instead of reading its fields again.
		if (parcelObjectTracker.containsKey(identity)) {
			if (parcelObjectTracker.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (LongListWrapper) parcelObjectTracker.get(identity);
		}
		// Reserve a slot so references met while reading can be resolved
		int reservation = parcelObjectTracker.reserve();
		LongListWrapper longListWrapper$$2 = new LongListWrapper();
		parcelObjectTracker.put(reservation, longListWrapper$$2);
		int longListWrapper$$3 = parcel.readInt();
		ArrayList longListWrapper$$4 = null;
		// A negative count leaves the list null, matching the -1 written for a null list.
		if (longListWrapper$$3 >= 0) {
			longListWrapper$$4 = new ArrayList(longListWrapper$$3);
			for (int longListWrapper$$5 = 0; longListWrapper$$5 < longListWrapper$$3; longListWrapper$$5 += 1) {
				// Any negative marker yields null; otherwise the next long follows, so each marker
				// and its value must stay paired.
				longListWrapper$$4.add(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
			}
		}
		InjectionUtil.setField(LongListWrapper.class, longListWrapper$$2, "listElements", longListWrapper$$4);
		parcelObjectTracker.put(identity, longListWrapper$$2);
		return longListWrapper$$2;
	}

	@Override
	public LongListWrapper getParcel() {
		return longListWrapper$$0;
	}
}
