/*
 * Writes an OrderSuborderEntity into an Android Parcel and rebuilds it from one. It serves as a
 * standalone Parcelable, and OrderRequest$$Parcelable also calls its static write and read once
 * per suborder, passing its own tracker. The key logic matches the other wrappers: a repeated
 * instance is written as its key only, and read returns the stored object. Fields are copied by
 * name through InjectionUtil, and read must take them in the order write emits them: variant id,
 * original price, quantity, product id, variant description, codCharge, shippingCharge, store id,
 * discounted price, product description, product name.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class OrderSuborderEntity$$Parcelable implements Parcelable, ParcelWrapper<OrderSuborderEntity> {

  /**
   * The CREATOR path starts from an empty tracker, so it only resolves keys written within the
   * same standalone parcel.
   */
  public static final Parcelable.Creator<OrderSuborderEntity$$Parcelable> CREATOR = new Parcelable.Creator<OrderSuborderEntity$$Parcelable>() {
    @Override
    public OrderSuborderEntity$$Parcelable createFromParcel(Parcel parcel) {
      return new OrderSuborderEntity$$Parcelable(OrderSuborderEntity$$Parcelable.read(parcel, new IdentityCollection()));
    }
  
    @Override
    public OrderSuborderEntity$$Parcelable[] newArray(int size) {
      return new OrderSuborderEntity$$Parcelable[size];
    }
  };

  /**
   * Holds the reference given to the constructor without copying it; it is both written out and
   * returned by getParcel.
   */
  private OrderSuborderEntity orderSuborderEntity;

  public OrderSuborderEntity$$Parcelable(OrderSuborderEntity orderSuborderEntity$$2) {
    orderSuborderEntity = orderSuborderEntity$$2;
  }

  @Override
  public OrderSuborderEntity getParcel() {
    return orderSuborderEntity;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(orderSuborderEntity, parcel, flags, new IdentityCollection());
  }

  public static void write(OrderSuborderEntity orderSuborderEntity$$1, Parcel parcel, int flags, IdentityCollection tracker) {
    // -1 means not yet seen in this pass. Through OrderRequest that pass spans the whole order, so
    // a suborder shared between list slots is written once.
    int identity = tracker.getKey(orderSuborderEntity$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
      return;
    }
    // put returns the new key, which is written ahead of the fields so read can tell a full record
    // from a back-reference.
    parcel.writeInt(tracker.put(orderSuborderEntity$$1));
    // class literal load with no further use
    Class<Long> longType = long.class;
    // quantity, the two product ids and storeId are primitive longs in OrderSuborderEntity, so
    // these unboxed Longs are never null.
    parcel.writeLong((InjectionUtil.getField(Long.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "suborderProductVariantId")));
    // The BigDecimal prices and charges go through Java serialization and are cast back to
    // BigDecimal on read.
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "variantOriginalPrice"));
    parcel.writeLong((InjectionUtil.getField(Long.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "quantity")));
    parcel.writeLong((InjectionUtil.getField(Long.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "suborderProductId")));
    // Each name string must match a Java field in OrderSuborderEntity, not its JSON key; for
    // example variantDescription, not variantDesc.
    parcel.writeString(InjectionUtil.getField(String.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "variantDescription"));
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "codCharge"));
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "shippingCharge"));
    parcel.writeLong((InjectionUtil.getField(Long.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "storeId")));
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "variantDiscountedPrice"));
    parcel.writeString(InjectionUtil.getField(String.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "productDescription"));
    parcel.writeString(InjectionUtil.getField(String.class, OrderSuborderEntity.class, orderSuborderEntity$$1, "productName"));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static OrderSuborderEntity read(Parcel parcel, IdentityCollection tracker) {
    int identity = parcel.readInt();
    // Seeing a reserved key again means a loop that cannot be resolved; a completed key returns
    // the instance that was already built.
    if (tracker.containsKey(identity)) {
      if (tracker.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (OrderSuborderEntity) tracker.get(identity);
    }
    // The new object is placed in the tracker under a reserved key before its fields are filled.
    int identity1 = tracker.reserve();
    OrderSuborderEntity orderSuborderEntity$$0 = new OrderSuborderEntity();
    tracker.put(identity1, orderSuborderEntity$$0);
    // These reads mirror write exactly; moving or adding one field on only one side shifts every
    // later value.
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "suborderProductVariantId", (long)parcel.readLong());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "variantOriginalPrice", (BigDecimal) parcel.readSerializable());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "quantity", (long)parcel.readLong());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "suborderProductId", (long)parcel.readLong());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "variantDescription", parcel.readString());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "codCharge", (BigDecimal) parcel.readSerializable());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "shippingCharge", (BigDecimal) parcel.readSerializable());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "storeId", (long)parcel.readLong());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "variantDiscountedPrice", (BigDecimal) parcel.readSerializable());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "productDescription", parcel.readString());
    InjectionUtil.setField(OrderSuborderEntity.class, orderSuborderEntity$$0, "productName", parcel.readString());
    OrderSuborderEntity orderSuborderEntity$$3 = orderSuborderEntity$$0;
    // Stored under the key from the parcel, so a later back-reference with that key returns this
    // instance.
    tracker.put(identity, orderSuborderEntity$$3);
    return orderSuborderEntity$$3;
  }
}
