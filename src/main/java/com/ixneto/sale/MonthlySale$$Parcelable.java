/*
 * Moves a MonthlySale into an Android Parcel and back, using the same identity scheme as the other
 * wrappers. Each record is the instance id, then the year and the month number as nullable ints,
 * then the month name string and the serialized sales amount. Sales$$Parcelable calls write and
 * read directly with its shared collection, while writeToParcel and the CREATOR start fresh ones.
 */
package com.ixneto.sale;

import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class MonthlySale$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.sale.MonthlySale>
{

  private com.ixneto.sale.MonthlySale monthlySale$$0;
  public final static android.os.Parcelable.Creator<MonthlySale$$Parcelable> CREATOR = new Creator<MonthlySale$$Parcelable>() {


    @Override
    public MonthlySale$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new MonthlySale$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MonthlySale$$Parcelable[] newArray(int size) {
      return new MonthlySale$$Parcelable[size] ;
    }

  }
  ;

  public MonthlySale$$Parcelable(com.ixneto.sale.MonthlySale monthlySale$$2) {
    monthlySale$$0 = monthlySale$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(monthlySale$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ixneto.sale.MonthlySale monthlySale$$1, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(monthlySale$$1);
    if (identity$$0 != -1) {
      parcel$$0 .writeInt(identity$$0);
    } else {
      parcel$$0 .writeInt(identityMap$$0.put(monthlySale$$1));
      // A nullable Integer is written as a presence flag followed by the value: month number 3
      // becomes the ints 1 and 3, while null becomes a lone -1 with no value after it.
      if (FieldAccess.getField(com.ixneto.sale.MonthlySale.class, monthlySale$$1, ("year")) == null) {
        parcel$$0 .writeInt(-1);
      } else {
        parcel$$0 .writeInt(1);
        parcel$$0 .writeInt(((Integer) FieldAccess.getField(com.ixneto.sale.MonthlySale.class, monthlySale$$1, ("year"))));
      }
      if (FieldAccess.getField(com.ixneto.sale.MonthlySale.class, monthlySale$$1, ("monthNumber")) == null) {
        parcel$$0 .writeInt(-1);
      } else {
        parcel$$0 .writeInt(1);
        parcel$$0 .writeInt(((Integer) FieldAccess.getField(com.ixneto.sale.MonthlySale.class, monthlySale$$1, ("monthNumber"))));
      }
      parcel$$0 .writeString((String) FieldAccess.getField(com.ixneto.sale.MonthlySale.class, monthlySale$$1, ("monthName")));
      // read must consume these four values in exactly this order, so adding or moving a field
      // means changing both methods together.
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.MonthlySale.class, monthlySale$$1, ("monthlySales")));
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public com.ixneto.sale.MonthlySale getParcel() {
    return monthlySale$$0;
  }

  public static com.ixneto.sale.MonthlySale read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1 .readInt();
    // An id already in the map means this record repeats an instance read earlier in the same
    // parcel, so the existing object is returned rather than a copy. A reserved id means that
    // object is still being built, and deserialization stops.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."));
      }
      return ((com.ixneto.sale.MonthlySale) identityMap$$1 .get(identity$$1));
    }
    // The new instance is stored under a reserved key before its fields are read, and under the
    // parcel's id only after every field is set.
    int reservation$$0 = identityMap$$1 .reserve();
    com.ixneto.sale.MonthlySale monthlySale$$3;
    monthlySale$$3 = new com.ixneto.sale.MonthlySale();
    identityMap$$1 .put(reservation$$0, monthlySale$$3);
    Integer year$$0 = null;
    // Any negative flag means null and no value follows; otherwise the next int is the value,
    // mirroring the flag written in write.
    if ((parcel$$1 .readInt())< 0) {
      year$$0 = null;
    } else {
      year$$0 = parcel$$1 .readInt();
    }
    FieldAccess.setField(com.ixneto.sale.MonthlySale.class, monthlySale$$3, ("year"), year$$0);
    Integer monthNumber$$0 = null;
    if ((parcel$$1 .readInt())< 0) {
      monthNumber$$0 = null;
    } else {
      monthNumber$$0 = parcel$$1 .readInt();
    }
    FieldAccess.setField(com.ixneto.sale.MonthlySale.class, monthlySale$$3, ("monthNumber"), monthNumber$$0);
    FieldAccess.setField(com.ixneto.sale.MonthlySale.class, monthlySale$$3, ("monthName"), parcel$$1 .readString());
    FieldAccess.setField(com.ixneto.sale.MonthlySale.class, monthlySale$$3, ("monthlySales"), (BigDecimal) parcel$$1 .readSerializable());
    identityMap$$1 .put(identity$$1, monthlySale$$3);
    return monthlySale$$3;
  }

}
