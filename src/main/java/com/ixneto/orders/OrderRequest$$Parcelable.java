/*
 * Converts an OrderRequest to and from an Android Parcel. The CREATOR rebuilds a wrapper by
 * calling read, and writeToParcel calls write. Each of these starts a fresh IdentityCollection,
 * which is then passed down to OrderSuborderEntity$$Parcelable, so an object met twice in one pass
 * is written once and after that only by its key. Fields are reached by name through
 * InjectionUtil, not through OrderRequest's accessors. read must consume values in exactly the
 * order write emits them: four strings, address id, coupon code, two BigDecimals, buyer name,
 * coupon id, the suborder list, then gstTax.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class OrderRequest$$Parcelable implements Parcelable, ParcelWrapper<OrderRequest> {

  /**
   * Android looks up this static CREATOR field when unparceling. Each createFromParcel builds its
   * own tracker, so keys never carry over between separate parcels.
   */
  public static final Parcelable.Creator<OrderRequest$$Parcelable> CREATOR = new Parcelable.Creator<OrderRequest$$Parcelable>() {
    @Override
    public OrderRequest$$Parcelable createFromParcel(Parcel parcel) {
      return new OrderRequest$$Parcelable(OrderRequest$$Parcelable.read(parcel, new IdentityCollection()));
    }
  
    @Override
    public OrderRequest$$Parcelable[] newArray(int size) {
      return new OrderRequest$$Parcelable[size];
    }
  };

  /**
   * Holds the reference passed to the constructor without copying it; writeToParcel writes this
   * object and getParcel returns it.
   */
  private OrderRequest orderRequest;

  public OrderRequest$$Parcelable(OrderRequest orderRequest$$2) {
    orderRequest = orderRequest$$2;
  }

  @Override
  public OrderRequest getParcel() {
    return orderRequest;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(orderRequest, parcel, flags, new IdentityCollection());
  }

  public static void write(OrderRequest orderRequest$$1, Parcel parcel, int flags, IdentityCollection tracker) {
    // getKey gives -1 for an object not yet written in this pass. Any other value means this same
    // instance was already emitted, so only its key goes out and the reader resolves it from its
    // own tracker.
    int identity = tracker.getKey(orderRequest$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // put registers the instance and returns its new key. The key is written first so that read
    // can tell a full object from a back-reference.
    parcel.writeInt(tracker.put(orderRequest$$1));
    parcel.writeString(InjectionUtil.getField(String.class, OrderRequest.class, orderRequest$$1, "orderPaymentMode"));
    parcel.writeString(InjectionUtil.getField(String.class, OrderRequest.class, orderRequest$$1, "buyerPhone"));
    parcel.writeString(InjectionUtil.getField(String.class, OrderRequest.class, orderRequest$$1, "buyerEmail"));
    parcel.writeString(InjectionUtil.getField(String.class, OrderRequest.class, orderRequest$$1, "onlinePaymentPartner"));
    // class literal load with no further use
    Class<Long> longType = long.class;
    // orderAddressId is a primitive long in OrderRequest, so the boxed Long fetched here is never
    // null when writeLong unboxes it; the same holds for couponId.
    parcel.writeLong((InjectionUtil.getField(Long.class, OrderRequest.class, orderRequest$$1, "orderAddressId")));
    parcel.writeString(InjectionUtil.getField(String.class, OrderRequest.class, orderRequest$$1, "couponCodeTextString"));
    // BigDecimal amounts go through Java serialization, and read casts each one back with
    // (BigDecimal).
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderRequest.class, orderRequest$$1, "totalCouponDiscountPrice"));
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderRequest.class, orderRequest$$1, "totalSumWithTax"));
    parcel.writeString(InjectionUtil.getField(String.class, OrderRequest.class, orderRequest$$1, "buyerName"));
    parcel.writeLong((InjectionUtil.getField(Long.class, OrderRequest.class, orderRequest$$1, "couponId")));
    // The list is marked -1 when null and with its size otherwise; read maps size < 0 to null and
    // 0 to an empty ArrayList. For two suborders the stream holds 2, then each suborder's key and
    // fields in list order.
    if (InjectionUtil.getField(List.class, OrderRequest.class, orderRequest$$1, "customerSuborders") == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt((InjectionUtil.getField(List.class, OrderRequest.class, orderRequest$$1, "customerSuborders")).size());
      for (OrderSuborderEntity orderSuborderEntity : (List<OrderSuborderEntity>) InjectionUtil.getField(List.class, OrderRequest.class, orderRequest$$1, "customerSuborders")) {
        // Passing the same tracker means a suborder instance listed twice is written in full once,
        // then by key.
        OrderSuborderEntity$$Parcelable.write(orderSuborderEntity, parcel, flags, tracker);
      }
    }
    // gstTax comes after the list, so read can only reach it after consuming every suborder.
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderRequest.class, orderRequest$$1, "gstTax"));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static OrderRequest read(Parcel parcel, IdentityCollection tracker) {
    int identity = parcel.readInt();
    // A key already in the tracker is either an object finished earlier in this parcel, which is
    // returned as is, or a reserved one still being built. The reserved case is a loop that cannot
    // be resolved, so reading stops with ParcelerRuntimeException.
    if (tracker.containsKey(identity)) {
      if (tracker.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (OrderRequest) tracker.get(identity);
    }
    // The empty OrderRequest is placed in the tracker under a freshly reserved key before any of
    // its fields are read.
    int identity1 = tracker.reserve();
    OrderRequest orderRequest$$0 = new OrderRequest();
    tracker.put(identity1, orderRequest$$0);
    // Each setField call names the Java field, not the JSON key, so renaming a field in
    // OrderRequest is only caught at runtime, not at compile time.
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "orderPaymentMode", parcel.readString());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "buyerPhone", parcel.readString());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "buyerEmail", parcel.readString());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "onlinePaymentPartner", parcel.readString());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "orderAddressId", (long)parcel.readLong());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "couponCodeTextString", parcel.readString());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "totalCouponDiscountPrice", (BigDecimal) parcel.readSerializable());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "totalSumWithTax", (BigDecimal) parcel.readSerializable());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "buyerName", parcel.readString());
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "couponId", (long)parcel.readLong());
    // A negative size restores null, so an absent list and an empty list survive the round trip as
    // different values.
    int size$1 = parcel.readInt();
    List<OrderSuborderEntity> list$1;
    if (size$1 < 0) {
        list$1 = null;
    } else {
        list$1 = new ArrayList<OrderSuborderEntity>(size$1);
        for (int i$1 = 0; i$1 < size$1; i$1++) {
            list$1.add((OrderSuborderEntity) OrderSuborderEntity$$Parcelable.read(parcel, tracker));
        }
    }
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "customerSuborders", list$1);
    InjectionUtil.setField(OrderRequest.class, orderRequest$$0, "gstTax", (BigDecimal) parcel.readSerializable());
    OrderRequest orderRequest$$3 = orderRequest$$0;
    // The finished object is also stored under the key read from the parcel, so a later
    // back-reference carrying that key returns this same instance.
    tracker.put(identity, orderRequest$$3);
    return orderRequest$$3;
  }
}
