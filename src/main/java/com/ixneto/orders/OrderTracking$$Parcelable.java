/*
 * Parcels an OrderTracking's two strings, trackingNumber then shippingPartner, and reads them back
 * in that same order. Like the other wrappers, it writes a key before each object, so a repeated
 * instance becomes a back-reference, and it reaches the fields by name through InjectionUtil. A
 * CREATOR read starts with an empty tracker.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class OrderTracking$$Parcelable implements Parcelable, ParcelWrapper<OrderTracking> {

  public static final Parcelable.Creator<OrderTracking$$Parcelable> CREATOR = new Parcelable.Creator<OrderTracking$$Parcelable>() {
    @Override
    public OrderTracking$$Parcelable createFromParcel(Parcel parcel) {
      return new OrderTracking$$Parcelable(OrderTracking$$Parcelable.read(parcel, new IdentityCollection()));
    }
  
    @Override
    public OrderTracking$$Parcelable[] newArray(int size) {
      return new OrderTracking$$Parcelable[size];
    }
  };

  private OrderTracking orderTracking;

  public OrderTracking$$Parcelable(OrderTracking orderTracking$$2) {
    orderTracking = orderTracking$$2;
  }

  @Override
  public OrderTracking getParcel() {
    return orderTracking;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(orderTracking, parcel, flags, new IdentityCollection());
  }

  public static void write(OrderTracking orderTracking$$1, Parcel parcel, int flags, IdentityCollection tracker) {
    // -1 means this instance is new to the pass; otherwise only its existing key is written.
    int identity = tracker.getKey(orderTracking$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(tracker.put(orderTracking$$1));
    // The field names here must match the Java fields of OrderTracking for the reflective lookup
    // to find them.
    parcel.writeString(InjectionUtil.getField(String.class, OrderTracking.class, orderTracking$$1, "trackingNumber"));
    parcel.writeString(InjectionUtil.getField(String.class, OrderTracking.class, orderTracking$$1, "shippingPartner"));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static OrderTracking read(Parcel parcel, IdentityCollection tracker) {
    int identity = parcel.readInt();
    // A known, finished key returns the stored instance; a reserved one means a loop and ends with
    // ParcelerRuntimeException.
    if (tracker.containsKey(identity)) {
      if (tracker.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (OrderTracking) tracker.get(identity);
    }
    // The object sits in the tracker under a reserved key while its two strings are read.
    int identity1 = tracker.reserve();
    OrderTracking orderTracking$$0 = new OrderTracking();
    tracker.put(identity1, orderTracking$$0);
    InjectionUtil.setField(OrderTracking.class, orderTracking$$0, "trackingNumber", parcel.readString());
    InjectionUtil.setField(OrderTracking.class, orderTracking$$0, "shippingPartner", parcel.readString());
    OrderTracking orderTracking$$3 = orderTracking$$0;
    // Stored under the key from the parcel, so a later reference with that key resolves to this
    // instance.
    tracker.put(identity, orderTracking$$3);
    return orderTracking$$3;
  }
}
