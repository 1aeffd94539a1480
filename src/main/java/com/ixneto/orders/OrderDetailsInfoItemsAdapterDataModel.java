/*
 * Describes one row of the order details list. An item-type code from the constants below picks
 * the kind of row, and the fields hold whatever that row needs: the Order and OrderDetails, a
 * single SubOrderDetailEntity, shipping availability, or pickup and RTO addresses. The
 * three-argument constructor fills in the order data and the type, and the other fields are set
 * afterwards through setters.
 */
package com.ixneto.orders;

import com.ixneto.SubOrderDetailEntity;
import com.ixneto.store.PickupAddress;

public class OrderDetailsInfoItemsAdapterDataModel {

    /**
     * Row kind codes held in orderDetailsInfoItemType, running from 101 to 115.
     */
    public static final int SELLER_SUBORDER_DETAIL_ITEM_VIEW = 101;
    public static final int BUYER_SUBORDER_DETAIL_ITEM_VIEW = 102;
    public static final int RETAIL_ORDER_SUMMARY_HEADER_ITEM_VIEW = 104;
    public static final int ORDER_CHARGES_DETAILS_ITEM_VIEW = 105;
    public static final int ORDER_PAYMENT_OPTION_DETAILS_ITEM_VIEW = 106;
    public static final int ORDER_CUSTOMER_DETAILS_ITEM_VIEW = 107;
    public static final int ORDER_PICKUP_DETAILS_ITEM_VIEW = 108;
    public static final int ORDER_RESELLER_DETAILS_ITEM_VIEW = 109;
    public static final int ORDER_WHOLESALER_DETAILS_ITEM_VIEW = 110;
    public static final int ORDER_PACKAGE_DETAILS_ITEM_VIEW = 111;
    public static final int WHOLESALE_ORDER_SUMMARY_HEADER_ITEM_VIEW = 112;
    public static final int RESELLER_WHOLESALE_ORDER_SUMMARY_ITEM_VIEW = 113;
    public static final int WHOLESALER_RESELLING_ORDER_SUMMARY_ITEM_VIEW = 114;
    public static final int ORDER_RTO_DETAILS_ITEM_VIEW = 115;

    private Order order;
    private OrderDetails orderDetails;
    private AvailabilityShippingDetails availabilityShippingDetails;
    private SubOrderDetailEntity subOrderDetailEntity;
    private PickupAddress pickupAddress;
    /**
     * The RTO address reuses the PickupAddress type but is kept separate from pickupAddress.
     */
    private PickupAddress rtoAddress;
    /**
     * Starts at -1, which is outside every constant above, so a row built with the no-arg
     * constructor has no kind until setOrderDetailsInfoItemType is called.
     */
    private int orderDetailsInfoItemType = -1;

    public OrderDetailsInfoItemsAdapterDataModel(Order order, OrderDetails orderDetails, int orderDetailsInfoItemType) {
        this.order = order;
        this.orderDetails = orderDetails;
        this.orderDetailsInfoItemType = orderDetailsInfoItemType;
    }

    public AvailabilityShippingDetails getAvailabilityShippingDetails() {
        return availabilityShippingDetails;
    }

    public Order getOrder() {
        return order;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    public int getOrderDetailsInfoItemType() {
        return orderDetailsInfoItemType;
    }

    public PickupAddress getPickupAddress() {
        return pickupAddress;
    }

    public PickupAddress getRtoAddress() {
        return rtoAddress;
    }

    public SubOrderDetailEntity getSubOrderDetailEntity() {
        return subOrderDetailEntity;
    }

    public void setAvailabilityShippingDetails(AvailabilityShippingDetails availabilityShippingDetails) {
        this.availabilityShippingDetails = availabilityShippingDetails;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderDetails(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderDetailsInfoItemType(int orderDetailsInfoItemType) {
        this.orderDetailsInfoItemType = orderDetailsInfoItemType;
    }

    public void setPickupAddress(PickupAddress pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setRtoAddress(PickupAddress rtoAddress) {
        this.rtoAddress = rtoAddress;
    }

    public void setSubOrderDetailEntity(SubOrderDetailEntity subOrderDetailEntity) {
        this.subOrderDetailEntity = subOrderDetailEntity;
    }

    /**
     * Leaves every reference null and the type at -1, and callers fill in the row through setters.
     */
    public OrderDetailsInfoItemsAdapterDataModel() {
    }
}
