/*
 * Writes an InstagramProduct's element list into a Parcel and rebuilds it, passing each element to
 * InstagramProductElements$$Parcelable along with this same IdentityCollection. Sharing the
 * tracker means an element instance that appears twice is written in full once and as an index
 * afterwards. The list is encoded as a count, or -1 for null, followed by its elements in order.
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

public class InstagramProduct$$Parcelable implements Parcelable, ParcelWrapper<InstagramProduct> {

	private InstagramProduct instagramProduct$$0;

	/**
	 * Rebuilds the wrapper with a fresh tracker, so the elements' indices are resolved only within
	 * this parcel.
	 */
	public static final Parcelable.Creator<InstagramProduct$$Parcelable> CREATOR = new Creator<InstagramProduct$$Parcelable>() {
		@Override
		public InstagramProduct$$Parcelable createFromParcel(Parcel parcel) {
			return new InstagramProduct$$Parcelable(InstagramProduct$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public InstagramProduct$$Parcelable[] newArray(int size) {
			return new InstagramProduct$$Parcelable[size];
		}
	};

	public InstagramProduct$$Parcelable(InstagramProduct instagramProduct$$2) {
		instagramProduct$$0 = instagramProduct$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(instagramProduct$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(InstagramProduct instagramProduct$$1, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
		int identity = parcelObjectTracker.getKey(instagramProduct$$1);
		if (identity != -1) {
			// Already written: only its index goes into the parcel
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(parcelObjectTracker.put(instagramProduct$$1));
			// A null list writes -1 so read can restore null; an empty list writes 0 and reads
			// back as an empty ArrayList.
			if (InjectionUtil.getField(List.class, InstagramProduct.class, instagramProduct$$1, "listElements") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt((InjectionUtil.getField(List.class, InstagramProduct.class, instagramProduct$$1, "listElements")).size());
				Iterator iterator = (InjectionUtil.getField(List.class, InstagramProduct.class, instagramProduct$$1, "listElements")).iterator();
				while (iterator.hasNext()) {
					// The shared tracker keeps repeats short: for [a, b, a] the third entry writes
					// only the index a received on its first write.
					InstagramProductElements$$Parcelable.write((InstagramProductElements) iterator.next(), parcel, flags, parcelObjectTracker);
				}
			}
		}
	}

	public static InstagramProduct read(Parcel parcel, IdentityCollection parcelObjectTracker) {
		int identity = parcel.readInt();
		if (parcelObjectTracker.containsKey(identity)) {
			if (parcelObjectTracker.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (InstagramProduct) parcelObjectTracker.get(identity);
		}
		// Reserve a slot so references met while reading can be resolved
		int reservation = parcelObjectTracker.reserve();
		InstagramProduct instagramProduct$$2 = new InstagramProduct();
		parcelObjectTracker.put(reservation, instagramProduct$$2);
		// Count read back: -1 leaves the list null, and n builds an ArrayList holding n elements.
		int instagramProduct$$3 = parcel.readInt();
		ArrayList instagramProduct$$4 = null;
		if (instagramProduct$$3 >= 0) {
			instagramProduct$$4 = new ArrayList(instagramProduct$$3);
			for (int instagramProduct$$5 = 0; instagramProduct$$5 < instagramProduct$$3; instagramProduct$$5 += 1) {
				// Each element consumes its own index and fields, so elements must be read in the
				// order they were written.
				instagramProduct$$4.add(InstagramProductElements$$Parcelable.read(parcel, parcelObjectTracker));
			}
		}
		// A non-null result is always an ArrayList, whatever List type was written.
		InjectionUtil.setField(InstagramProduct.class, instagramProduct$$2, "listElements", instagramProduct$$4);
		parcelObjectTracker.put(identity, instagramProduct$$2);
		return instagramProduct$$2;
	}

	@Override
	public InstagramProduct getParcel() {
		return instagramProduct$$0;
	}
}
