/*
 * Passes a LayoutParamWrapper through a Parcel by handing its WindowManager.LayoutParams to the
 * platform's own Parcelable support. Like the other wrappers, it first writes an index from the
 * IdentityCollection so a repeated wrapper is written only once. The single layout-params field
 * follows that index.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.WindowManager;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class LayoutParamWrapper$$Parcelable implements Parcelable, ParcelWrapper<LayoutParamWrapper> {

	private LayoutParamWrapper layoutParamWrapper$$0;

	public static final Parcelable.Creator<LayoutParamWrapper$$Parcelable> CREATOR = new Creator<LayoutParamWrapper$$Parcelable>() {
		@Override
		public LayoutParamWrapper$$Parcelable createFromParcel(Parcel parcel) {
			return new LayoutParamWrapper$$Parcelable(LayoutParamWrapper$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public LayoutParamWrapper$$Parcelable[] newArray(int size) {
			return new LayoutParamWrapper$$Parcelable[size];
		}
	};

	public LayoutParamWrapper$$Parcelable(LayoutParamWrapper layoutParamWrapper$$2) {
		layoutParamWrapper$$0 = layoutParamWrapper$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(layoutParamWrapper$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(LayoutParamWrapper layoutParamWrapper$$1, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
		// -1 means this wrapper has not been written to this parcel yet; otherwise its earlier
		// index alone is written.
		int identity = parcelObjectTracker.getKey(layoutParamWrapper$$1);
		if (identity != -1) {
			// Already written: only its index goes into the parcel
			parcel.writeInt(identity);
		} else {
			parcel.writeInt(parcelObjectTracker.put(layoutParamWrapper$$1));
			// WindowManager.LayoutParams is itself Parcelable, so writeParcelable stores its class
			// and contents, passing the same flags on.
			parcel.writeParcelable(InjectionUtil.getField(Parcelable.class, LayoutParamWrapper.class, layoutParamWrapper$$1, "windowManagerLayoutParams"), flags);
		}
	}

	public static LayoutParamWrapper read(Parcel parcel, IdentityCollection parcelObjectTracker) {
		int identity = parcel.readInt();
		if (parcelObjectTracker.containsKey(identity)) {
			// A reserved but unfilled slot signals an instance loop that cannot be resolved, so
			// decoding stops.
			if (parcelObjectTracker.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (LayoutParamWrapper) parcelObjectTracker.get(identity);
		}
		// Reserve a slot so references met while reading can be resolved
		int reservation = parcelObjectTracker.reserve();
		// Uses the public no-argument constructor; the params are set afterwards by reflection.
		LayoutParamWrapper layoutParamWrapper$$2 = new LayoutParamWrapper();
		parcelObjectTracker.put(reservation, layoutParamWrapper$$2);
		// readParcelable needs a class loader to find the written class; this wrapper's loader is
		// used, and the result is cast back to WindowManager.LayoutParams.
		InjectionUtil.setField(LayoutParamWrapper.class, layoutParamWrapper$$2, "windowManagerLayoutParams", (WindowManager.LayoutParams) parcel.readParcelable(LayoutParamWrapper$$Parcelable.class.getClassLoader()));
		parcelObjectTracker.put(identity, layoutParamWrapper$$2);
		return layoutParamWrapper$$2;
	}

	@Override
	public LayoutParamWrapper getParcel() {
		return layoutParamWrapper$$0;
	}
}
