/*
 * Lets a DailySale travel inside an Android Parcel. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read. Sales$$Parcelable also calls
 * these with its own shared collection, so an instance met twice in one parcel is written once and
 * afterwards referenced by its id. A record is that id, the date string and the serialized amount,
 * and read must consume them in the order write produced them.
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
public class DailySale$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.sale.DailySale>
{

  private com.ixneto.sale.DailySale dailySale$$0;
  /**
   * Android looks up this static field by name to unmarshal, and each parcel gets its own identity
   * collection, so ids never carry across parcels.
   */
  public final static android.os.Parcelable.Creator<DailySale$$Parcelable> CREATOR = new Creator<DailySale$$Parcelable>() {


    @Override
    public DailySale$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new DailySale$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public DailySale$$Parcelable[] newArray(int size) {
      return new DailySale$$Parcelable[size] ;
    }

  }
  ;

  public DailySale$$Parcelable(com.ixneto.sale.DailySale dailySale$$2) {
    dailySale$$0 = dailySale$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(dailySale$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ixneto.sale.DailySale dailySale$$1, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 when the instance has not yet been written in this pass.
    int identity$$0 = identityMap$$0 .getKey(dailySale$$1);
    if (identity$$0 != -1) {
      parcel$$0 .writeInt(identity$$0);
    } else {
      // put assigns the next id and returns it, so a first occurrence writes its id followed by
      // its fields, while a repeat writes only the id.
      parcel$$0 .writeInt(identityMap$$0.put(dailySale$$1));
      parcel$$0 .writeString((String) FieldAccess.getField(com.ixneto.sale.DailySale.class, dailySale$$1, ("date")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.DailySale.class, dailySale$$1, ("dailySale")));
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public com.ixneto.sale.DailySale getParcel() {
    return dailySale$$0;
  }

  public static com.ixneto.sale.DailySale read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1 .readInt();
    // A known id returns the instance already read, which keeps shared references shared within
    // one parcel.
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."));
      }
      return ((com.ixneto.sale.DailySale) identityMap$$1 .get(identity$$1));
    }
    int reservation$$0 = identityMap$$1 .reserve();
    com.ixneto.sale.DailySale dailySale$$3;
    dailySale$$3 = new com.ixneto.sale.DailySale();
    identityMap$$1 .put(reservation$$0, dailySale$$3);
    FieldAccess.setField(com.ixneto.sale.DailySale.class, dailySale$$3, ("date"), parcel$$1 .readString());
    FieldAccess.setField(com.ixneto.sale.DailySale.class, dailySale$$3, ("dailySale"), (BigDecimal) parcel$$1 .readSerializable());
    identityMap$$1 .put(identity$$1, dailySale$$3);
    return dailySale$$3;
  }

}
