/*
 * Holds caller and order details for an incoming phone call, filled from JSON by Gson through the
 * SerializedName keys and copied through a Parcel by its Parceler wrapper, which sets the private
 * fields directly.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class IncomingPhoneCallNumberInfoResponse {
    private static final String TAG = IncomingPhoneCallNumberInfoResponse.class.getSimpleName();

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerPhone")
    private String customerPhone;

    /**
     * BigDecimal keeps the amount exact; the Parcel wrapper moves it with writeSerializable.
     */
    @SerializedName("orderAmount")
    private BigDecimal orderAmount;

    /**
     * The JSON key is totalOrders, not the field name; Gson matches on that key, while the Parcel
     * wrapper reaches the field by the name previousOrdersCount.
     */
    @SerializedName("totalOrders")
    private long previousOrdersCount;

    @SerializedName("orderPaymentMode")
    private String orderPaymentMode;

    /**
     * If productId or orderId is absent from the JSON, Gson leaves the primitive at 0 rather than
     * null.
     */
    @SerializedName("productId")
    private long productId;

    @SerializedName("orderId")
    private long orderId;

    @SerializedName("orderStatus")
    private String orderStatus;

    @SerializedName("productVariantDescription")
    private String productVariantDescription;

    @SerializedName("productName")
    private String productName;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("shippingAddress")
    private String shippingAddress;

    @SerializedName("orderDate")
    private String orderDate;



    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public long getPreviousOrdersCount() {
        return previousOrdersCount;
    }

    public String getOrderPaymentMode() {
        return orderPaymentMode;
    }

    public long getProductId() {
        return productId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductVariantDescription() {
        return productVariantDescription;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Just imageUrl, productName and productVariantDescription have setters here; the other fields
     * change only through Gson or the Parcel wrapper.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVariantDescription(String productVariantDescription) {
        this.productVariantDescription = productVariantDescription;
    }

    public String getOrderDate() {
        return orderDate;
    }
}
