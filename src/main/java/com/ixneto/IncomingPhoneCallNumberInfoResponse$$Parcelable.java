/*
 * Copies an IncomingPhoneCallNumberInfoResponse into and out of an Android Parcel through
 * Parceler, reading and writing its private fields by reflection with InjectionUtil rather than
 * through its getters. CREATOR and writeToParcel each start a fresh IdentityCollection and pass it
 * to the static read and write, which other wrappers can also call with a shared tracker. Each
 * instance is preceded by an int index, and an instance already in the tracker is written as that
 * index alone. The thirteen fields go in one fixed order with no tags, so a field added, removed
 * or moved must change in write and read together.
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
 * Lets the response travel as a Parcelable; getParcel returns the same reference the constructor
 * was given.
 */
public class IncomingPhoneCallNumberInfoResponse$$Parcelable implements Parcelable, ParcelWrapper<IncomingPhoneCallNumberInfoResponse> {

	private IncomingPhoneCallNumberInfoResponse incomingPhoneCallNumberInfoResponse$$0;

	/**
	 * Android finds this static CREATOR to rebuild the wrapper; each call decodes with its own new
	 * tracker, so indices from one parcel never resolve against objects from another.
	 */
	public static final Parcelable.Creator<IncomingPhoneCallNumberInfoResponse$$Parcelable> CREATOR = new Creator<IncomingPhoneCallNumberInfoResponse$$Parcelable>() {
		@Override
		public IncomingPhoneCallNumberInfoResponse$$Parcelable createFromParcel(Parcel parcel) {
			return new IncomingPhoneCallNumberInfoResponse$$Parcelable(IncomingPhoneCallNumberInfoResponse$$Parcelable.read(parcel, new IdentityCollection()));
		}

		@Override
		public IncomingPhoneCallNumberInfoResponse$$Parcelable[] newArray(int size) {
			return new IncomingPhoneCallNumberInfoResponse$$Parcelable[size];
		}
	};

	public IncomingPhoneCallNumberInfoResponse$$Parcelable(IncomingPhoneCallNumberInfoResponse incomingPhoneCallNumberInfoResponse$$2) {
		incomingPhoneCallNumberInfoResponse$$0 = incomingPhoneCallNumberInfoResponse$$2;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A new tracker for each top-level write means index numbering starts over for every
		// parcel.
		write(incomingPhoneCallNumberInfoResponse$$0, parcel, flags, new IdentityCollection());
	}

	public static void write(IncomingPhoneCallNumberInfoResponse incomingPhoneCallNumberInfoResponse$$1, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
		// getKey yields -1 for an instance this tracker has not seen; any other value is the index
		// assigned when it was first written.
		int identity = parcelObjectTracker.getKey(incomingPhoneCallNumberInfoResponse$$1);
		if (identity != -1) {
			// Already written: only its index goes into the parcel
			parcel.writeInt(identity);
		} else {
			// put registers the instance and returns its new index, written first so read can tell
			// a new object from a back-reference.
			parcel.writeInt(parcelObjectTracker.put(incomingPhoneCallNumberInfoResponse$$1));
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "orderPaymentMode"));
			Class<Long> longClass = long.class;
			// productId, orderId and previousOrdersCount are primitive long fields, so getField
			// returns them boxed and never null before unboxing; read restores them with readLong.
			parcel.writeLong((InjectionUtil.getField(Long.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "productId")).longValue());
			parcel.writeLong((InjectionUtil.getField(Long.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "orderId")).longValue());
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "orderStatus"));
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "productVariantDescription"));
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "customerName"));
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "productName"));
			parcel.writeLong((InjectionUtil.getField(Long.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "previousOrdersCount")).longValue());
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "customerPhone"));
			// orderAmount goes through Java serialization, and read casts the result back to
			// BigDecimal, so the field's type and that cast must change together.
			parcel.writeSerializable(InjectionUtil.getField(Serializable.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "orderAmount"));
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "imageUrl"));
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "shippingAddress"));
			parcel.writeString(InjectionUtil.getField(String.class, IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$1, "orderDate"));
		}
	}

	public static IncomingPhoneCallNumberInfoResponse read(Parcel parcel, IdentityCollection parcelObjectTracker) {
		// The first int is the index from write; if the tracker already holds it, the instance was
		// decoded earlier in this parcel and the same object is returned.
		int identity = parcel.readInt();
		if (parcelObjectTracker.containsKey(identity)) {
			// A slot that is reserved but not yet filled belongs to an instance still being built
			// further up the call chain, so decoding cannot go on.
			if (parcelObjectTracker.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (IncomingPhoneCallNumberInfoResponse) parcelObjectTracker.get(identity);
		}
		// Reserve a slot so references met while reading can be resolved
		int reservation = parcelObjectTracker.reserve();
		// Needs the no-argument constructor; fields are then set by reflection, so no setter logic
		// runs.
		IncomingPhoneCallNumberInfoResponse incomingPhoneCallNumberInfoResponse$$2 = new IncomingPhoneCallNumberInfoResponse();
		// Registered before its fields are read, so a nested reference back to it resolves to this
		// same object.
		parcelObjectTracker.put(reservation, incomingPhoneCallNumberInfoResponse$$2);
		// Reads mirror write exactly: a string, two longs, four strings, a long, a string, the
		// serialized amount, then three strings.
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "orderPaymentMode", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "productId", parcel.readLong());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "orderId", parcel.readLong());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "orderStatus", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "productVariantDescription", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "customerName", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "productName", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "previousOrdersCount", parcel.readLong());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "customerPhone", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "orderAmount", (BigDecimal) parcel.readSerializable());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "imageUrl", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "shippingAddress", parcel.readString());
		InjectionUtil.setField(IncomingPhoneCallNumberInfoResponse.class, incomingPhoneCallNumberInfoResponse$$2, "orderDate", parcel.readString());
		// Records the finished instance under the index read from the parcel.
		parcelObjectTracker.put(identity, incomingPhoneCallNumberInfoResponse$$2);
		return incomingPhoneCallNumberInfoResponse$$2;
	}

	@Override
	public IncomingPhoneCallNumberInfoResponse getParcel() {
		return incomingPhoneCallNumberInfoResponse$$0;
	}
}
