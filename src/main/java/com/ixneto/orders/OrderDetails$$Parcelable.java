/*
 * Converts an OrderDetails to and from an Android Parcel by reading and writing each of its
 * private fields by name through Parceler's InjectionUtil. The static write and read must visit
 * the fields in the same fixed order, because the parcel carries no field names. Nested Order,
 * DelhiveryAddFixDetails and SubOrderDetailEntity values go through their own wrappers and share
 * one IdentityCollection. That collection gives each object an integer index, so an object
 * referenced twice is written once and rebuilt as a single instance. writeToParcel and CREATOR
 * each start a fresh collection for every top-level parcel.
 */
package com.ixneto.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SubOrderDetailEntity$$Parcelable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class OrderDetails$$Parcelable implements Parcelable, ParcelWrapper<OrderDetails> {

    /**
     * The wrapped model: writeToParcel serializes it, and getParcel hands it back after
     * unparceling.
     */
    private OrderDetails orderDetails$$0;

    /**
     * Rebuilds a wrapper from a parcel, starting with an empty IdentityCollection so that indexes
     * are counted only within that one parcel.
     */
    public static final Creator<OrderDetails$$Parcelable> CREATOR = new Creator<OrderDetails$$Parcelable>() {
        @Override
        public OrderDetails$$Parcelable createFromParcel(Parcel parcel) {
            return new OrderDetails$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OrderDetails$$Parcelable[] newArray(int i) {
            return new OrderDetails$$Parcelable[i];
        }
    };

    /**
     * Reads an index first. An index already in the tracker is a back reference and returns the
     * existing instance; otherwise the fields follow in exactly the order write emits them.
     */
    public static OrderDetails read(Parcel parcel, IdentityCollection parcelObjectTracker) {
        int index = parcel.readInt();
        if (parcelObjectTracker.containsKey(index)) {
            // A slot that is reserved but not yet filled belongs to an object still being built
            // further up the read, so reading cannot continue.
            if (parcelObjectTracker.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderDetails) parcelObjectTracker.get(index);
        }
        // The new instance is registered before any of its fields are read, so nested values that
        // point back at this OrderDetails get this same object rather than a copy.
        int id = parcelObjectTracker.reserve();
        OrderDetails orderDetails = new OrderDetails();
        parcelObjectTracker.put(id, orderDetails);
        // A count of -1 stands for a null list and leaves the field null, while 0 gives an empty
        // list, so null and empty come back as different values; a count of 2 is followed by two
        // SubOrderDetailEntity records.
        int resellCount = parcel.readInt();
        ArrayList<SubOrderDetailEntity> resellList = null;
        if (resellCount >= 0) {
            resellList = new ArrayList<>(resellCount);
            for (int i = 0; i < resellCount; i++) {
                resellList.add(SubOrderDetailEntity$$Parcelable.read(parcel, parcelObjectTracker));
            }
        }
        InjectionUtil.setField(OrderDetails.class, orderDetails, "resellSuborderDetailsList", resellList);
        InjectionUtil.setField(OrderDetails.class, orderDetails, "orderPaymentMode", parcel.readString());
        int wholesaleCount = parcel.readInt();
        ArrayList<SubOrderDetailEntity> wholesaleList = null;
        if (wholesaleCount >= 0) {
            wholesaleList = new ArrayList<>(wholesaleCount);
            for (int i = 0; i < wholesaleCount; i++) {
                wholesaleList.add(SubOrderDetailEntity$$Parcelable.read(parcel, parcelObjectTracker));
            }
        }
        InjectionUtil.setField(OrderDetails.class, orderDetails, "wholesaleSuborderDetailsList", wholesaleList);
        InjectionUtil.setField(OrderDetails.class, orderDetails, "gstValidationMessage", parcel.readString());
        // Booleans travel as ints, and only 1 reads as true; write emits 1 or 0.
        InjectionUtil.setField(OrderDetails.class, orderDetails, "isOrderBlocked", parcel.readInt() == 1);
        InjectionUtil.setField(OrderDetails.class, orderDetails, "isIcAvailableInSellerState", parcel.readInt() == 1);
        InjectionUtil.setField(OrderDetails.class, orderDetails, "isSellerIcBlocked", parcel.readInt() == 1);
        InjectionUtil.setField(OrderDetails.class, orderDetails, "productName", parcel.readString());
        InjectionUtil.setField(OrderDetails.class, orderDetails, "hasShipmentWeightDisputes", parcel.readInt() == 1);
        InjectionUtil.setField(OrderDetails.class, orderDetails, "orderDetails", Order$$Parcelable.read(parcel, parcelObjectTracker));
        // The first int is a presence flag and the second is the value, so a quantity of 5 arrives
        // as 1 then 5, and a null quantity arrives as -1 alone.
        InjectionUtil.setField(OrderDetails.class, orderDetails, "productQuantity", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        int subOrderCount = parcel.readInt();
        ArrayList<SubOrderDetailEntity> subOrderList = null;
        if (subOrderCount >= 0) {
            subOrderList = new ArrayList<>(subOrderCount);
            for (int i = 0; i < subOrderCount; i++) {
                subOrderList.add(SubOrderDetailEntity$$Parcelable.read(parcel, parcelObjectTracker));
            }
        }
        InjectionUtil.setField(OrderDetails.class, orderDetails, "subOrderDetails", subOrderList);
        InjectionUtil.setField(OrderDetails.class, orderDetails, "gstValidationStatus", parcel.readString());
        InjectionUtil.setField(OrderDetails.class, orderDetails, "delhiveryAddFixDetails", DelhiveryAddFixDetails$$Parcelable.read(parcel, parcelObjectTracker));
        InjectionUtil.setField(OrderDetails.class, orderDetails, "showInterStateBlockingMessage", parcel.readInt() == 1);
        // BigDecimal goes through Java serialization rather than a field-by-field encoding, and
        // the cast matches the type that write stored.
        InjectionUtil.setField(OrderDetails.class, orderDetails, "productPrice", (BigDecimal) parcel.readSerializable());
        InjectionUtil.setField(OrderDetails.class, orderDetails, "thumbnailUrl", parcel.readString());
        // Also files the finished object under the index read from the parcel, so later references
        // to that index return it.
        parcelObjectTracker.put(index, orderDetails);
        return orderDetails;
    }

    /**
     * When this object was already written into this parcel, only its index is written, so a
     * shared or cyclic reference costs one int and read resolves it to one instance.
     */
    public static void write(OrderDetails orderDetails, Parcel parcel, int i, IdentityCollection parcelObjectTracker) {
        int index = parcelObjectTracker.getKey(orderDetails);
        if (index != -1) {
            parcel.writeInt(index);
            return;
        }
        // The index that put assigns is written ahead of the fields so that read can register the
        // rebuilt object under it.
        parcel.writeInt(parcelObjectTracker.put(orderDetails));
        // A null list is written as -1; otherwise its size is written, then each element through
        // the entity's own wrapper with the shared tracker.
        if (InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "resellSuborderDetailsList") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "resellSuborderDetailsList")).size());
            for (SubOrderDetailEntity subOrderDetailEntity : (List<SubOrderDetailEntity>) InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "resellSuborderDetailsList")) {
                SubOrderDetailEntity$$Parcelable.write(subOrderDetailEntity, parcel, i, parcelObjectTracker);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, OrderDetails.class, orderDetails, "orderPaymentMode"));
        if (InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "wholesaleSuborderDetailsList") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "wholesaleSuborderDetailsList")).size());
            for (SubOrderDetailEntity subOrderDetailEntity : (List<SubOrderDetailEntity>) InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "wholesaleSuborderDetailsList")) {
                SubOrderDetailEntity$$Parcelable.write(subOrderDetailEntity, parcel, i, parcelObjectTracker);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, OrderDetails.class, orderDetails, "gstValidationMessage"));
        parcel.writeInt((InjectionUtil.getField(Boolean.class, OrderDetails.class, orderDetails, "isOrderBlocked")).booleanValue() ? 1 : 0);
        parcel.writeInt((InjectionUtil.getField(Boolean.class, OrderDetails.class, orderDetails, "isIcAvailableInSellerState")).booleanValue() ? 1 : 0);
        parcel.writeInt((InjectionUtil.getField(Boolean.class, OrderDetails.class, orderDetails, "isSellerIcBlocked")).booleanValue() ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, OrderDetails.class, orderDetails, "productName"));
        parcel.writeInt((InjectionUtil.getField(Boolean.class, OrderDetails.class, orderDetails, "hasShipmentWeightDisputes")).booleanValue() ? 1 : 0);
        Order$$Parcelable.write(InjectionUtil.getField(Order.class, OrderDetails.class, orderDetails, "orderDetails"), parcel, i, parcelObjectTracker);
        // Writes -1 for a null quantity, or otherwise 1 followed by the value, which is the
        // flag-then-value form read expects.
        if (InjectionUtil.getField(Integer.class, OrderDetails.class, orderDetails, "productQuantity") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt((InjectionUtil.getField(Integer.class, OrderDetails.class, orderDetails, "productQuantity")).intValue());
        }
        if (InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "subOrderDetails") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "subOrderDetails")).size());
            for (SubOrderDetailEntity subOrderDetailEntity : (List<SubOrderDetailEntity>) InjectionUtil.getField(List.class, OrderDetails.class, orderDetails, "subOrderDetails")) {
                SubOrderDetailEntity$$Parcelable.write(subOrderDetailEntity, parcel, i, parcelObjectTracker);
            }
        }
        parcel.writeString(InjectionUtil.getField(String.class, OrderDetails.class, orderDetails, "gstValidationStatus"));
        DelhiveryAddFixDetails$$Parcelable.write(InjectionUtil.getField(DelhiveryAddFixDetails.class, OrderDetails.class, orderDetails, "delhiveryAddFixDetails"), parcel, i, parcelObjectTracker);
        parcel.writeInt((InjectionUtil.getField(Boolean.class, OrderDetails.class, orderDetails, "showInterStateBlockingMessage")).booleanValue() ? 1 : 0);
        parcel.writeSerializable(InjectionUtil.getField(Serializable.class, OrderDetails.class, orderDetails, "productPrice"));
        parcel.writeString(InjectionUtil.getField(String.class, OrderDetails.class, orderDetails, "thumbnailUrl"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A fresh IdentityCollection scopes the indexes to this one write, and the flags argument
        // is passed on to the nested writers.
        write(this.orderDetails$$0, parcel, i, new IdentityCollection());
    }

    public OrderDetails$$Parcelable(OrderDetails orderDetails) {
        this.orderDetails$$0 = orderDetails;
    }

    @Override
    public OrderDetails getParcel() {
        return this.orderDetails$$0;
    }
}
