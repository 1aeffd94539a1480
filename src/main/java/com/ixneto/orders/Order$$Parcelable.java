/*
 * Copies an Order into an Android Parcel and rebuilds it from one, reading and writing each Order
 * field by name through org.parceler's InjectionUtil rather than through getters and setters. The
 * write and read methods walk the same fixed field list in the same order, and each hands its
 * IdentityCollection down to the CustomerEntity$$Parcelable calls. Each object in the stream
 * starts with an int key. A key the tracker already knows stands for an object written earlier in
 * the same pass, so one shared instance is written and rebuilt only once.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.CustomerEntity;
import com.ixneto.CustomerEntity$$Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one Order so that it can pass through Android APIs that take a Parcelable, and gives it
 * back through getParcel.
 */
public class Order$$Parcelable implements Parcelable, ParcelWrapper<Order>
{
  /**
   * Android calls this to rebuild wrappers from a parcel, whether singly or as a typed array.
   */
  public static final Creator<Order$$Parcelable> CREATOR = new Creator<Order$$Parcelable>() {
	@Override
	public Order$$Parcelable createFromParcel(Parcel parcel) {
	  // A new tracker for each top-level read means back-references resolve only within this one
	  // parcel.
	  return new Order$$Parcelable(read(parcel, new IdentityCollection()));
	}

    @Override
    public Order$$Parcelable[] newArray(int size) {
      return new Order$$Parcelable[size];
    }
  };

  /**
   * The wrapped order, set once in the constructor and written out by writeToParcel.
   */
  private Order order$$0;

  public Order$$Parcelable(Order order$$0)
  {
    this.order$$0 = order$$0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Each top-level write starts a new tracker, so instances are deduplicated only within this
    // call.
    write(order$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * The same tracker must be passed to nested writes so that an object already written anywhere in
   * this pass is emitted as a bare key.
   */
  public static void write(Order order, Parcel parcel, int flags, IdentityCollection tracker)
  {
    // getKey gives -1 for an object not yet seen, so any other value means only the earlier key is
    // written, with no field data after it.
    int identity = tracker.getKey(order);
    if(identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    // The new key is written first because read takes the first int as the key before it reads any
    // fields.
    int refId = tracker.put(order);
    parcel.writeInt(refId);
    // From here the field order is the wire format: read expects exactly this sequence, so adding,
    // removing or reordering a field must be done in both methods.
    parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.orders.Order.class, order, "orderId"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderStatus"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderCustomerCity"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "payoutDate"));
    // The nested customer goes through its own wrapper with the shared tracker, so a customer
    // reached twice is written once.
    CustomerEntity$$Parcelable.write(InjectionUtil.getField(CustomerEntity.class, Order.class, order, "customerEntity"), parcel, flags, tracker);
    // The amount goes out as Java serialization, and read casts it back to BigDecimal.
    parcel.writeSerializable(InjectionUtil.getField(Serializable.class, com.ixneto.orders.Order.class, order, "orderAmount"));
    // Booleans are stored as ints, 1 for true and 0 for false, and read treats only 1 as true.
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "isSelected")).booleanValue() ? 1 : 0);
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "multipleStatus")).booleanValue() ? 1 : 0);
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "isTicketResolved")).booleanValue() ? 1 : 0);
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "trackingId"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "thumbnailUrl"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderCustomerPincode"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderPaymentMode"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderCustomerAddress"));
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "isTicketRaised")).booleanValue() ? 1 : 0);
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "isExpressDeliveryRequestDone")).booleanValue() ? 1 : 0);
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "isWholesaleOrder")).booleanValue() ? 1 : 0);
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderCustomerName"));
    parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.orders.Order.class, order, "orderProductId"));
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "canRaiseQuery")).booleanValue() ? 1 : 0);
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderCustomerEmail"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderCustomerPhone"));
    parcel.writeLong(InjectionUtil.getField(Long.class, com.ixneto.orders.Order.class, order, "numberOfSubOrders"));
    parcel.writeString(InjectionUtil.getField(String.class, com.ixneto.orders.Order.class, order, "orderTimestamp"));
    parcel.writeInt((InjectionUtil.getField(Boolean.class, com.ixneto.orders.Order.class, order, "isFirstOrder")).booleanValue() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    // Zero reports that the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public Order getParcel() {
    return order$$0;
  }

  /**
   * Rebuilds one Order from the parcel's current position and leaves the parcel just after its
   * last field.
   */
  public static Order read(Parcel parcel, IdentityCollection tracker)
  {
    int r_id = parcel.readInt();
    // A known key is either a finished object, returned as the same instance, or one still being
    // built, which means a reference cycle that cannot be resolved.
    if(tracker.containsKey(r_id))
    {
      if(tracker.isReserved(r_id))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Order) tracker.get(r_id);
    }
    // A fresh key is reserved and the empty Order is stored under it before any field is read, so
    // the object is held in the tracker while nested reads run.
    int orderId$$1 = tracker.reserve();
    Order order = new Order();
    tracker.put(orderId$$1, order);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderId", parcel.readLong());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderStatus", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderCustomerCity", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "payoutDate", parcel.readString());
    // The customer is read at the same point in the sequence as write emits it, with the shared
    // tracker.
    InjectionUtil.setField(Order.class, order, "customerEntity", CustomerEntity$$Parcelable.read(parcel, tracker));
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderAmount", (BigDecimal) parcel.readSerializable());
    // Any int other than 1, including 0, gives false.
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "isSelected", parcel.readInt() == 1);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "multipleStatus", parcel.readInt() == 1);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "isTicketResolved", parcel.readInt() == 1);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "trackingId", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "thumbnailUrl", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderCustomerPincode", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderPaymentMode", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderCustomerAddress", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "isTicketRaised", parcel.readInt() == 1);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "isExpressDeliveryRequestDone", parcel.readInt() == 1);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "isWholesaleOrder", parcel.readInt() == 1);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderCustomerName", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderProductId", parcel.readLong());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "canRaiseQuery", parcel.readInt() == 1);
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderCustomerEmail", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderCustomerPhone", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "numberOfSubOrders", parcel.readLong());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "orderTimestamp", parcel.readString());
    InjectionUtil.setField(com.ixneto.orders.Order.class, order, "isFirstOrder", parcel.readInt() == 1);
    // After all fields are read the order is also stored under the key from the stream, so later
    // back-references to that key return this instance.
    tracker.put(r_id, order);
    return order;
  }
}
