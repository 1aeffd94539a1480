/*
 * Lets a WeeklySale travel through an Android Parcel by wrapping it as a Parcelable. write emits
 * an index and then the five fields in a fixed order, and read consumes them in that same order.
 * Both use an IdentityCollection that maps instances to integer indices. Fields are got and set by
 * name through InjectionUtil, so WeeklySale's getters and setters are bypassed, and renaming a
 * field there breaks both sides.
 */
package com.ixneto.sale;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WeeklySale$$Parcelable
		implements Parcelable, ParcelWrapper<com.ixneto.sale.WeeklySale>
{

	private com.ixneto.sale.WeeklySale weeklySale;

	public WeeklySale$$Parcelable(com.ixneto.sale.WeeklySale sale) {
		weeklySale = sale;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel parcel, int flags) {
		// A new IdentityCollection per call means indices are numbered afresh for each parcel
		// write.
		write(weeklySale, parcel, flags, new IdentityCollection());
	}

	/**
	 * The order here is index, beginDate, endDate, year, weeklySale, weekNumber, and read must
	 * consume exactly this order or every later value is misaligned.
	 */
	public static void write(com.ixneto.sale.WeeklySale sale, android.os.Parcel parcel, int flags, IdentityCollection identityMap)
	{
		// An instance written before is stored only as its index
		int identity = identityMap.getKey(sale);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		}
		// put registers the instance and returns its new index, which is written first so read can
		// recognise the instance before its fields.
		parcel.writeInt(identityMap.put(sale));
		parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixneto.sale.WeeklySale.class, sale, "beginDate"));
		parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.ixneto.sale.WeeklySale.class, sale, "endDate"));
		// A nullable Integer is written as a flag then a value: null writes only -1, while a value
		// of 7 writes 1 then 7, so read consumes one or two ints.
		if (InjectionUtil.getField(Integer.class, com.ixneto.sale.WeeklySale.class, sale, "year") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(InjectionUtil.getField(int.class, com.ixneto.sale.WeeklySale.class, sale, "year"));
		}
		// The BigDecimal amount goes through Java serialization, and read casts the result back to
		// BigDecimal.
		parcel.writeSerializable(InjectionUtil.getField(java.io.Serializable.class, com.ixneto.sale.WeeklySale.class, sale, "weeklySale"));
		if (InjectionUtil.getField(Integer.class, com.ixneto.sale.WeeklySale.class, sale, "weekNumber") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt(InjectionUtil.getField(int.class, com.ixneto.sale.WeeklySale.class, sale, "weekNumber"));
		}
	}

	@SuppressWarnings({"unchecked"})
	public static com.ixneto.sale.WeeklySale read(android.os.Parcel parcel, IdentityCollection identityMap)
	{
		int identity = parcel.readInt();
		// A known index refers to an instance already read, unless it is still being built
		if (identityMap.containsKey(identity)) {
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.ixneto.sale.WeeklySale) identityMap.get(identity);
		}
		// A slot is reserved and filled with the blank instance before any field is read, so the
		// index is already in use while the fields are set.
		int objectId = identityMap.reserve();
		com.ixneto.sale.WeeklySale weeklySale = new com.ixneto.sale.WeeklySale();
		identityMap.put(objectId, weeklySale);
		InjectionUtil.setField(com.ixneto.sale.WeeklySale.class, weeklySale, "beginDate", parcel.readString());
		InjectionUtil.setField(com.ixneto.sale.WeeklySale.class, weeklySale, "endDate", parcel.readString());
		java.lang.Integer year;
		// A negative flag means the writer saw null and no value follows.
		if (parcel.readInt() < 0) {
			year = null;
		} else {
			year = parcel.readInt();
		}
		InjectionUtil.setField(com.ixneto.sale.WeeklySale.class, weeklySale, "year", (java.lang.Integer) year);
		InjectionUtil.setField(com.ixneto.sale.WeeklySale.class, weeklySale, "weeklySale", (java.math.BigDecimal) parcel.readSerializable());
		java.lang.Integer weekNumber;
		if (parcel.readInt() < 0) {
			weekNumber = null;
		} else {
			weekNumber = parcel.readInt();
		}
		InjectionUtil.setField(com.ixneto.sale.WeeklySale.class, weeklySale, "weekNumber", (java.lang.Integer) weekNumber);
		// Storing the finished instance under the index taken from the parcel lets later
		// references carrying that index return it.
		identityMap.put(identity, weeklySale);
		return weeklySale;
	}

	@Override
	public com.ixneto.sale.WeeklySale getParcel() {
		return weeklySale;
	}

	public static final Parcelable.Creator<WeeklySale$$Parcelable> CREATOR = new Creator<WeeklySale$$Parcelable>() {

		@Override
		public WeeklySale$$Parcelable[] newArray(int size) {
			return new WeeklySale$$Parcelable[size];
		}

		@Override
		public WeeklySale$$Parcelable createFromParcel(Parcel parcel) {
			return new WeeklySale$$Parcelable(read(parcel, new IdentityCollection()));
		}
	};
}
