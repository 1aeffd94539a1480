/*
 * Serializes a whole Sales object, its overview and three lists, into one Android Parcel and back.
 * write emits the instance id, then the overview through SalesOverview$$Parcelable, then the
 * daily, weekly and monthly lists through the element wrappers. It passes its own
 * IdentityCollection down, so every nested object shares one id space, and read walks the same
 * sequence. An object reachable twice, such as one DailySale listed twice, is written in full once
 * and then as its id alone, and read returns the same instance both times.
 */
package com.ixneto.sale;

import android.os.Parcelable;

import app.util.reflect.FieldAccess;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Sales$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.sale.Sales>
{

  private com.ixneto.sale.Sales sales$$0;
  /**
   * Unmarshalling starts here with a fresh identity collection, so ids in one parcel are unrelated
   * to those of any other.
   */
  public final static android.os.Parcelable.Creator<Sales$$Parcelable> CREATOR = new Creator<Sales$$Parcelable>() {


    @Override
    public Sales$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new Sales$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Sales$$Parcelable[] newArray(int size) {
      return new Sales$$Parcelable[size] ;
    }

  }
  ;

  public Sales$$Parcelable(com.ixneto.sale.Sales sales$$2) {
    sales$$0 = sales$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(sales$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ixneto.sale.Sales sales$$1, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0 .getKey(sales$$1);
    if (identity$$0 != -1) {
      parcel$$0 .writeInt(identity$$0);
    } else {
      parcel$$0 .writeInt(identityMap$$0.put(sales$$1));
      // The overview is written before any list, so read must take it first.
      SalesOverview$$Parcelable.write(((SalesOverview) FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("salesOverview"))), parcel$$0, flags$$0, identityMap$$0);
      // Each list is written as a count followed by its elements, and null is a count of -1 with
      // nothing after it. Two daily sales give 2 and then two DailySale records; an empty list
      // gives 0.
      if (FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("dailySales")) == null) {
        parcel$$0 .writeInt(-1);
      } else {
        parcel$$0 .writeInt(((List) FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("dailySales"))).size());
        for (DailySale dailySale: ((List<DailySale> ) FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("dailySales")))) {
          DailySale$$Parcelable.write(dailySale, parcel$$0, flags$$0, identityMap$$0);
        }
      }
      if (FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("weeklySales")) == null) {
        parcel$$0 .writeInt(-1);
      } else {
        parcel$$0 .writeInt(((List) FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("weeklySales"))).size());
        // Weekly comes before monthly here although the Sales class declares monthly first; only
        // this write order and the read order must agree.
        for (WeeklySale weeklySale: ((List<WeeklySale> ) FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("weeklySales")))) {
          WeeklySale$$Parcelable.write(weeklySale, parcel$$0, flags$$0, identityMap$$0);
        }
      }
      if (FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("monthlySales")) == null) {
        parcel$$0 .writeInt(-1);
      } else {
        parcel$$0 .writeInt(((List) FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("monthlySales"))).size());
        for (MonthlySale monthlySale: ((List<MonthlySale> ) FieldAccess.getField(com.ixneto.sale.Sales.class, sales$$1, ("monthlySales")))) {
          MonthlySale$$Parcelable.write(monthlySale, parcel$$0, flags$$0, identityMap$$0);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public com.ixneto.sale.Sales getParcel() {
    return sales$$0;
  }

  public static com.ixneto.sale.Sales read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."));
      }
      return ((com.ixneto.sale.Sales) identityMap$$1 .get(identity$$1));
    }
    int reservation$$0 = identityMap$$1 .reserve();
    com.ixneto.sale.Sales sales$$3;
    sales$$3 = new com.ixneto.sale.Sales();
    identityMap$$1 .put(reservation$$0, sales$$3);
    FieldAccess.setField(com.ixneto.sale.Sales.class, sales$$3, ("salesOverview"), ((SalesOverview) SalesOverview$$Parcelable.read(parcel$$1, identityMap$$1)));
    // Any negative size restores null, unlike the empty list a new Sales starts with, while a size
    // of 0 gives an empty ArrayList.
    int dailySalesSize$$0 = parcel$$1 .readInt();
    List<DailySale> dailySales$$0 = null;
    if (dailySalesSize$$0 < 0) {
      dailySales$$0 = null;
    } else {
      dailySales$$0 = new ArrayList<DailySale>(dailySalesSize$$0);
      // Each element is read with the shared map, so an element written only as an id resolves to
      // the instance already built for it.
      for (int i$$0 = 0; i$$0 < dailySalesSize$$0; i$$0 ++) {
        dailySales$$0 .add(DailySale$$Parcelable.read(parcel$$1, identityMap$$1));
      }
    }
    FieldAccess.setField(com.ixneto.sale.Sales.class, sales$$3, ("dailySales"), dailySales$$0);
    int weeklySalesSize$$0 = parcel$$1 .readInt();
    List<WeeklySale> weeklySales$$0 = null;
    if (weeklySalesSize$$0 < 0) {
      weeklySales$$0 = null;
    } else {
      weeklySales$$0 = new ArrayList<WeeklySale>(weeklySalesSize$$0);
      for (int i$$1 = 0; i$$1 < weeklySalesSize$$0; i$$1 ++) {
        weeklySales$$0 .add(WeeklySale$$Parcelable.read(parcel$$1, identityMap$$1));
      }
    }
    FieldAccess.setField(com.ixneto.sale.Sales.class, sales$$3, ("weeklySales"), weeklySales$$0);
    int monthlySalesSize$$0 = parcel$$1 .readInt();
    List<MonthlySale> monthlySales$$0 = null;
    if (monthlySalesSize$$0 < 0) {
      monthlySales$$0 = null;
    } else {
      monthlySales$$0 = new ArrayList<MonthlySale>(monthlySalesSize$$0);
      for (int i$$2 = 0; i$$2 < monthlySalesSize$$0; i$$2 ++) {
        monthlySales$$0 .add(MonthlySale$$Parcelable.read(parcel$$1, identityMap$$1));
      }
    }
    FieldAccess.setField(com.ixneto.sale.Sales.class, sales$$3, ("monthlySales"), monthlySales$$0);
    // Registering the finished Sales under the id read at the start lets later references to that
    // id in the same parcel return it.
    identityMap$$1 .put(identity$$1, sales$$3);
    return sales$$3;
  }

}
