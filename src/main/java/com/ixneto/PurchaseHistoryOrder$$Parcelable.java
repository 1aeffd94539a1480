/*
 * Moves a PurchaseHistoryOrder through an Android Parcel field by field, in a fixed order that
 * read must replay exactly. CREATOR and writeToParcel each start a fresh IdentityCollection. write
 * and read pass that one tracker into Order$$Parcelable and SubOrderDetailEntity$$Parcelable, so
 * an object met twice in one parcel is written once and read back as the same instance. Each
 * object starts with an identity int. The sub-order list is written as its length, or -1 for null,
 * followed by the elements.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.orders.Order;
import com.ixneto.orders.Order$$Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel wrapper for PurchaseHistoryOrder; it reads and writes fields by name through InjectionUtil,
 * so renaming a model field without updating the name strings here breaks parcelling.
 */
public class PurchaseHistoryOrder$$Parcelable
        implements Parcelable, ParcelWrapper<PurchaseHistoryOrder>
{
    private PurchaseHistoryOrder purchaseHistoryOrder$$0;

    public static final Creator<PurchaseHistoryOrder$$Parcelable> CREATOR = new Creator<PurchaseHistoryOrder$$Parcelable>() {

        @Override
        public PurchaseHistoryOrder$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh tracker for each top-level read matches the fresh one writeToParcel uses, so
            // identity numbers line up on both sides.
            return new PurchaseHistoryOrder$$Parcelable(PurchaseHistoryOrder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PurchaseHistoryOrder$$Parcelable[] newArray(int size) {
            return new PurchaseHistoryOrder$$Parcelable[size];
        }
    };

    public PurchaseHistoryOrder$$Parcelable(PurchaseHistoryOrder purchaseHistoryOrder) {
        this.purchaseHistoryOrder$$0 = purchaseHistoryOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        PurchaseHistoryOrder$$Parcelable.write(this.purchaseHistoryOrder$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The caller's tracker is reused so that nested orders and sub-orders share one numbering. Any
     * change to the order of writes here must be made in read too.
     */
    public static void write(PurchaseHistoryOrder purchaseHistoryOrder, Parcel parcel, int flags, IdentityCollection parcelObjectTracker) {
        // -1 means this object is not yet in the parcel. Otherwise only its earlier index is
        // written, and read returns the instance it already built for that index.
        int identity = parcelObjectTracker.getKey(purchaseHistoryOrder);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Registering the order before its fields lets a nested reference back to it resolve to
        // its index instead of writing it again.
        int index = parcelObjectTracker.put(purchaseHistoryOrder);
        parcel.writeInt(index);
        parcel.writeString(InjectionUtil.getField(String.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "couponCodeText"));
        Order$$Parcelable.write(InjectionUtil.getField(Order.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderDetails"), parcel, flags, parcelObjectTracker);
        // Null writes -1 and an empty list writes 0, which read turns back into null and an empty
        // ArrayList. For example, two sub-orders write 2 and then each sub-order in iteration
        // order.
        if (InjectionUtil.getField(List.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "subOrderDetails") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "subOrderDetails")).size());
            Iterator iterator = (InjectionUtil.getField(List.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "subOrderDetails")).iterator();
            while (iterator.hasNext()) {
                SubOrderDetailEntity$$Parcelable.write((SubOrderDetailEntity) iterator.next(), parcel, flags, parcelObjectTracker);
            }
        }
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "totalCouponDiscountValue"));
        // orderId and multipleStatus are primitives in the model, so the boxed values from
        // getField are never null here. The boolean is written as 1 or 0.
        parcel.writeLong(InjectionUtil.getField(Long.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderId"));
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderTotalAmount"));
        parcel.writeInt((InjectionUtil.getField(Boolean.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "multipleStatus")).booleanValue() ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderStatus"));
        parcel.writeString(InjectionUtil.getField(String.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "paymentMethod"));
        parcel.writeString(InjectionUtil.getField(String.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderTimestamp"));
        parcel.writeString(InjectionUtil.getField(String.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "paytmNumber"));
        parcel.writeString(InjectionUtil.getField(String.class, PurchaseHistoryOrder.class, purchaseHistoryOrder, "thumbnailUrl"));
    }

    public static PurchaseHistoryOrder read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        ArrayList<SubOrderDetailEntity> arrayList;
        // A known identity returns the cached instance without reading any fields, and an identity
        // that is still only reserved is reported as an instance loop.
        int identity = parcel.readInt();
        if (parcelObjectTracker.containsKey(identity)) {
            if (parcelObjectTracker.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PurchaseHistoryOrder) parcelObjectTracker.get(identity);
        }
        // The empty order is reserved and stored before any field is read, so it is tracked while
        // the nested Order and sub-order reads advance the same parcel.
        int reservation = parcelObjectTracker.reserve();
        PurchaseHistoryOrder purchaseHistoryOrder = new PurchaseHistoryOrder();
        parcelObjectTracker.put(reservation, purchaseHistoryOrder);
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "couponCodeText", parcel.readString());
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderDetails", Order$$Parcelable.read(parcel, parcelObjectTracker));
        // A negative size is the -1 null marker from write. Each element is read with the shared
        // tracker, so a repeated sub-order becomes one shared object.
        int size = parcel.readInt();
        if (size < 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList<SubOrderDetailEntity>(size);
            for (int i = 0; i < size; ++i) {
                arrayList.add(SubOrderDetailEntity$$Parcelable.read(parcel, parcelObjectTracker));
            }
        }
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "subOrderDetails", arrayList);
        // readSerializable returns a Serializable, so this cast ties the value to BigDecimal, the
        // type of the model field.
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "totalCouponDiscountValue", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderId", parcel.readLong());
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderTotalAmount", (BigDecimal) parcel.readSerializable());
        // Any value other than 1 reads as false.
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "multipleStatus", parcel.readInt() == 1);
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderStatus", parcel.readString());
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "paymentMethod", parcel.readString());
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "orderTimestamp", parcel.readString());
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "paytmNumber", parcel.readString());
        InjectionUtil.setField(PurchaseHistoryOrder.class, purchaseHistoryOrder, "thumbnailUrl", parcel.readString());
        // Records the finished order under the identity read from the parcel, so later
        // back-references with that number resolve to it.
        parcelObjectTracker.put(identity, purchaseHistoryOrder);
        return purchaseHistoryOrder;
    }

    @Override
    public PurchaseHistoryOrder getParcel() {
        return this.purchaseHistoryOrder$$0;
    }
}
