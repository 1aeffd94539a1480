/*
 * Holds one order as a set of private fields with plain getters and setters, filled from JSON
 * through Gson and copied across Android parcels by Order$$Parcelable. Gson takes each JSON key
 * from @SerializedName where one is present and from the field name otherwise. The parcel code
 * reaches these fields by their names through reflection, not through the accessors, so renaming a
 * field changes both bindings. isOrderUpdated is kept only in memory: it is transient and is not
 * among the fields that the parcel code writes.
 */
package com.ixneto.orders;

import com.ixneto.CustomerEntity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * No constructor is declared, so the implicit no-argument one is the one used by new Order() in
 * Order$$Parcelable.read.
 */
public class Order {

    @SerializedName("orderId")
    private long orderId;

    @SerializedName("orderStatus")
    private String orderStatus;

    @SerializedName("orderCustomerCity")
    private String orderCustomerCity;

    @SerializedName("payoutDate")
    private String payoutDate;

    /**
     * The JSON key differs from the field name, so the customer object arrives under
     * "orderCustomerDetails", while the parcel code still uses the name customerEntity.
     */
    @SerializedName("orderCustomerDetails")
    private CustomerEntity customerEntity;

    /**
     * BigDecimal keeps the amount's decimal digits as parsed, and the parcel code carries it as a
     * Serializable.
     */
    @SerializedName("orderAmount")
    private BigDecimal orderAmount;
    private boolean isSelected;

    @SerializedName(value = "multipleStatus")
    private boolean multipleStatus;

    @SerializedName(value = "isTicketResolved")
    private boolean isTicketResolved;

    @SerializedName(value = "trackingId")
    private String trackingId;

    @SerializedName(value = "thumbnailUrl")
    private String thumbnailUrl;

    @SerializedName(value = "orderCustomerPincode")
    private String orderCustomerPincode;

    @SerializedName(value = "orderPaymentMode")
    private String orderPaymentMode;

    @SerializedName(value = "orderCustomerAddress")
    private String orderCustomerAddress;

    @SerializedName(value = "isTicketRaised")
    private boolean isTicketRaised;

    /**
     * No annotation, so Gson matches the JSON key isExpressDeliveryRequestDone; the false
     * initializer holds only until a parse or parcel read sets the field.
     */
    private boolean isExpressDeliveryRequestDone = false;

    @SerializedName(value = "isWholesaleOrder")
    private boolean isWholesaleOrder;

    @SerializedName(value = "orderCustomerName")
    private String orderCustomerName;

    /**
     * JSON sends this value as "productId", and the field is named orderProductId both here and in
     * the parcel code.
     */
    @SerializedName(value = "productId")
    private long orderProductId;

    @SerializedName(value = "canRaiseQuery")
    private boolean canRaiseQuery;

    @SerializedName(value = "orderCustomerEmail")
    private String orderCustomerEmail;

    @SerializedName(value = "orderCustomerPhone")
    private String orderCustomerPhone;

    /**
     * Read from the JSON key "numSuborders" into a long, which the parcel code writes with
     * writeLong.
     */
    @SerializedName(value = "numSuborders")
    private long numberOfSubOrders;

    @SerializedName(value = "orderTimestamp")
    private String orderTimestamp;

    @SerializedName(value = "isFirstOrder")
    private boolean isFirstOrder;

    /**
     * Being transient, Gson skips this field by default, and Order$$Parcelable does not write it,
     * so an order rebuilt from a parcel always starts with false.
     */
    private transient boolean isOrderUpdated = false;


    public String getPayoutDate() {
        return payoutDate;
    }

    public void setPayoutDate(String payoutDate) {
        this.payoutDate = payoutDate;
    }

    public CustomerEntity getCustomerEntity() {
        return customerEntity;
    }

    public void setCustomerEntity(CustomerEntity customerEntity) {
        this.customerEntity = customerEntity;
    }

    public long getNumberOfSubOrders() {
        return numberOfSubOrders;
    }

    public void setNumberOfSubOrders(long numberOfSubOrders) {
        this.numberOfSubOrders = numberOfSubOrders;
    }

    public String getOrderCustomerCity() {
        return orderCustomerCity;
    }

    public void setOrderCustomerCity(String orderCustomerCity) {
        this.orderCustomerCity = orderCustomerCity;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Getter and setter for a flag that is also carried through parcels, so a selection made on
     * one side survives the trip.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isMultipleStatus() {
        return multipleStatus;
    }

    public void setMultipleStatus(boolean multipleStatus) {
        this.multipleStatus = multipleStatus;
    }

    public boolean isTicketResolved() {
        return isTicketResolved;
    }

    public void setTicketResolved(boolean ticketResolved) {
        isTicketResolved = ticketResolved;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getOrderCustomerPincode() {
        return orderCustomerPincode;
    }

    public void setOrderCustomerPincode(String orderCustomerPincode) {
        this.orderCustomerPincode = orderCustomerPincode;
    }

    public String getOrderPaymentMode() {
        return orderPaymentMode;
    }

    public void setOrderPaymentMode(String orderPaymentMode) {
        this.orderPaymentMode = orderPaymentMode;
    }

    public String getOrderCustomerAddress() {
        return orderCustomerAddress;
    }

    public void setOrderCustomerAddress(String orderCustomerAddress) {
        this.orderCustomerAddress = orderCustomerAddress;
    }

    public boolean isTicketRaised() {
        return isTicketRaised;
    }

    public void setTicketRaised(boolean ticketRaised) {
        isTicketRaised = ticketRaised;
    }

    /**
     * Returns false until setExpressDeliveryRequestDone or a JSON or parcel read sets it.
     */
    public boolean isExpressDeliveryRequestDone() {
        return isExpressDeliveryRequestDone;
    }

    public void setExpressDeliveryRequestDone(boolean expressDeliveryRequestDone) {
        isExpressDeliveryRequestDone = expressDeliveryRequestDone;
    }

    public boolean isWholesaleOrder() {
        return isWholesaleOrder;
    }

    public void setWholesaleOrder(boolean wholesaleOrder) {
        isWholesaleOrder = wholesaleOrder;
    }

    public String getOrderCustomerName() {
        return orderCustomerName;
    }

    public void setOrderCustomerName(String orderCustomerName) {
        this.orderCustomerName = orderCustomerName;
    }

    public long getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(long orderProductId) {
        this.orderProductId = orderProductId;
    }

    public boolean isCanRaiseQuery() {
        return canRaiseQuery;
    }

    public void setCanRaiseQuery(boolean canRaiseQuery) {
        this.canRaiseQuery = canRaiseQuery;
    }

    public String getOrderTimestamp() {
        return orderTimestamp;
    }

    public void setOrderTimestamp(String orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    /**
     * Reflects changes made only since this instance was created, since the flag is neither parsed
     * nor parcelled.
     */
    public boolean isOrderUpdated() {
        return isOrderUpdated;
    }

    /**
     * Changes only this in-memory copy, because the value is not written out by Gson or by the
     * parcel code.
     */
    public void setOrderUpdated(boolean orderUpdated) {
        isOrderUpdated = orderUpdated;
    }

    public boolean isFirstOrder() {
        return isFirstOrder;
    }

    public void setFirstOrder(boolean firstOrder) {
        isFirstOrder = firstOrder;
    }

    public String getOrderCustomerEmail() {
        return orderCustomerEmail;
    }

    public void setOrderCustomerEmail(String orderCustomerEmail) {
        this.orderCustomerEmail = orderCustomerEmail;
    }

    public String getOrderCustomerPhone() {
        return orderCustomerPhone;
    }

    public void setOrderCustomerPhone(String orderCustomerPhone) {
        this.orderCustomerPhone = orderCustomerPhone;
    }
}
