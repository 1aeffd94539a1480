/*
 * A mutable request body whose six fields Gson writes under their own names, and the caller fills
 * it through setters before sending. An unset String, BigDecimal or Integer stays null, and Gson
 * leaves null fields out by default. orderAddressId is a primitive, so it is always sent, as 0 if
 * it was never set.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The body of a self-shipped (direct shipment) order: the buyer's address, the product and how the
 * buyer pays ("cod" or "selfcollection").
 */
public class IxreRo {

    @SerializedName("orderAddressId")
    private long orderAddressId;

    @SerializedName("productName")
    private String productName;

    /**
     * BigDecimal keeps the price exact, so 199.90 stays 199.90 rather than becoming a binary
     * approximation.
     */
    @SerializedName("productPrice")
    private BigDecimal productPrice;

    /**
     * Boxed Integer, so the quantity can stay unset instead of being sent as 0.
     */
    @SerializedName("productQuantity")
    private Integer productQuantity;

    /**
     * Expected to hold one of the two modes named in the class comment, but the setter stores any
     * string unchecked.
     */
    @SerializedName("orderPaymentMode")
    private String orderPaymentMode;

    @SerializedName("productCategoryName")
    private String productCategoryName;

    public long getOrderAddressId() {
        return orderAddressId;
    }

    public void setOrderAddressId(long orderAddressId) {
        this.orderAddressId = orderAddressId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(Integer productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getOrderPaymentMode() {
        return orderPaymentMode;
    }

    public void setOrderPaymentMode(String orderPaymentMode) {
        this.orderPaymentMode = orderPaymentMode;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }
}
