/*
 * Serializes a SalesOverview to an Android Parcel and back as an identity id followed by ten
 * BigDecimal totals, each written through writeSerializable. The record uses a different field
 * order from the one the class declares. read restores the totals by name in the same order write
 * emits them, so the two sequences must change together. Sales$$Parcelable calls write and read
 * with its shared IdentityCollection, while writeToParcel and the CREATOR start a fresh one.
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
public class SalesOverview$$Parcelable
    implements Parcelable, ParcelWrapper<com.ixneto.sale.SalesOverview>
{

  private com.ixneto.sale.SalesOverview salesOverview$$0;
  /**
   * Android looks up this static field by name to unmarshal, and each call gets its own identity
   * collection.
   */
  public final static android.os.Parcelable.Creator<SalesOverview$$Parcelable> CREATOR = new Creator<SalesOverview$$Parcelable>() {


    @Override
    public SalesOverview$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new SalesOverview$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public SalesOverview$$Parcelable[] newArray(int size) {
      return new SalesOverview$$Parcelable[size] ;
    }

  }
  ;

  public SalesOverview$$Parcelable(com.ixneto.sale.SalesOverview salesOverview$$2) {
    salesOverview$$0 = salesOverview$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(salesOverview$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(com.ixneto.sale.SalesOverview salesOverview$$1, android.os.Parcel parcel$$0, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an instance not yet written in this pass; any other value is its id,
    // and only that id is written.
    int identity$$0 = identityMap$$0 .getKey(salesOverview$$1);
    if (identity$$0 != -1) {
      parcel$$0 .writeInt(identity$$0);
    } else {
      parcel$$0 .writeInt(identityMap$$0.put(salesOverview$$1));
      // Each total is written as a serializable object, which carries the BigDecimal's unscaled
      // value and its scale, so 12.50 comes back as 12.50 rather than 12.5.
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalOpenCancelledOrders")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalOpenTransactions")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalOpenPaymentGatewayCharges")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalOpenPaymentsReceivedByShop101")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalSelfFulfilledClosedOrders")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalClosedOrders")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalUnderProcessingOrders")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalOpenShippingCharges")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalOpenReturnedOrders")));
      parcel$$0 .writeSerializable((Serializable) FieldAccess.getField(com.ixneto.sale.SalesOverview.class, salesOverview$$1, ("totalShop101FulfilledClosedOrders")));
    }
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public com.ixneto.sale.SalesOverview getParcel() {
    return salesOverview$$0;
  }

  public static com.ixneto.sale.SalesOverview read(android.os.Parcel parcel$$1, IdentityCollection identityMap$$1) {
    // The first int is the id that write assigned. A known id returns the instance already
    // rebuilt, and a reserved one means that instance is still being built, so reading stops with
    // an exception instead of returning a half-filled object.
    int identity$$1 = parcel$$1 .readInt();
    if (identityMap$$1 .containsKey(identity$$1)) {
      if (identityMap$$1 .isReserved(identity$$1)) {
        throw new ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."));
      }
      return ((com.ixneto.sale.SalesOverview) identityMap$$1 .get(identity$$1));
    }
    // A placeholder key is reserved and the new empty instance stored under it before any field is
    // read; the instance is filed under the parcel's id only at the end.
    int reservation$$0 = identityMap$$1 .reserve();
    com.ixneto.sale.SalesOverview salesOverview$$3;
    salesOverview$$3 = new com.ixneto.sale.SalesOverview();
    identityMap$$1 .put(reservation$$0, salesOverview$$3);
    // Each cast to BigDecimal relies on write having put that same field at this position, so the
    // read order must match write's exactly.
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalOpenCancelledOrders"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalOpenTransactions"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalOpenPaymentGatewayCharges"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalOpenPaymentsReceivedByShop101"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalSelfFulfilledClosedOrders"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalClosedOrders"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalUnderProcessingOrders"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalOpenShippingCharges"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalOpenReturnedOrders"), (BigDecimal) parcel$$1 .readSerializable());
    FieldAccess.setField(com.ixneto.sale.SalesOverview.class, salesOverview$$3, ("totalShop101FulfilledClosedOrders"), (BigDecimal) parcel$$1 .readSerializable());
    // Filing the instance under the parcel's id makes later references to that id within the same
    // parcel return it.
    identityMap$$1 .put(identity$$1, salesOverview$$3);
    return salesOverview$$3;
  }

}
