/*
 * Models a whole cart as Gson parses it: store contact details, the list of cart items, and the
 * money totals for sum, tax, shipping, codCharges, coupon and item discounts. Every total arrives
 * as its own key and none is computed here, so each figure holds only what the JSON or a setter
 * put in. Amounts are BigDecimal, which keeps decimal digits exact and stays null when a key is
 * absent.
 */
package com.ixneto.cart;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A Data Model class for JSON parsing
 */
public class CartItemList {

    @SerializedName("storeName")
    private String storeName;

    @SerializedName("storePhone")
    private String storePhone;

    @SerializedName("storeEmail")
    private String storeEmail;

    @SerializedName("storeHandle")
    private String storeHandle;

    @SerializedName("totalSum")
    private BigDecimal totalSum;

    @SerializedName("totalTax")
    private BigDecimal totalTax;

    @SerializedName("shippingCharges")
    private BigDecimal shippingCharges;

    @SerializedName("codCharges")
    private BigDecimal codCharges;

    @SerializedName("cartItems")
    private List<CartItem> cartItems;

    /**
     * A primitive, so a cart without a couponId key reads as 0 rather than null.
     */
    @SerializedName("couponId")
    private long couponId;

    @SerializedName("minBillValue")
    private BigDecimal minBillValue;

    /**
     * The two coupon discount keys are kept apart: totalCouponDiscount lands in
     * totalCouponDiscountValue, and totalCouponDiscountToShow goes in its own field; nothing here
     * relates them.
     */
    @SerializedName("totalCouponDiscount")
    private BigDecimal totalCouponDiscountValue;

    @SerializedName("totalCouponDiscountToShow")
    private BigDecimal totalCouponDiscountToShow;

    /**
     * The key totalItemDiscount is singular, while the field and its accessors say
     * totalItemsDiscount.
     */
    @SerializedName("totalItemDiscount")
    private BigDecimal totalItemsDiscount;

    /**
     * Filled from key couponCode; the field name adds TextString, so search for couponCode when
     * tracing the JSON.
     */
    @SerializedName("couponCode")
    private String couponCodeTextString;

    // The price of all the items without any discounts
    @SerializedName("totalOriginalCartSum")
    private BigDecimal totalOriginalCartSum;

    /**
     * Starts with an empty list, so a cart built here, or parsed by Gson from JSON without a
     * cartItems key, returns an empty list rather than null; an explicit null in the JSON still
     * overwrites it.
     */
    public CartItemList() {
        this.cartItems = new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this cart.
     */
    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public BigDecimal getCodCharges() {
        return codCharges;
    }


    public String getCouponCodeTextString() {
        return couponCodeTextString;
    }

    public long getCouponId() {
        return couponId;
    }

    public BigDecimal getMinBillValue() {
        return minBillValue;
    }

    public BigDecimal getShippingCharges() {
        return shippingCharges;
    }

    public String getStoreEmail() {
        return storeEmail;
    }

    public String getStoreHandle() {
        return storeHandle;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public BigDecimal getTotalCouponDiscountToShow() {
        return totalCouponDiscountToShow;
    }

    public BigDecimal getTotalCouponDiscountValue() {
        return totalCouponDiscountValue;
    }

    public BigDecimal getTotalItemsDiscount() {
        return totalItemsDiscount;
    }

    public BigDecimal getTotalOriginalCartSum() {
        return totalOriginalCartSum;
    }

    public BigDecimal getTotalSum() {
        return totalSum;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    /**
     * Replaces the list reference with no copy or null check; passing null undoes the empty-list
     * default set in the constructor.
     */
    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public void setCodCharges(BigDecimal codCharges) {
        this.codCharges = codCharges;
    }

    public void setCouponCodeTextString(String couponCodeTextString) {
        this.couponCodeTextString = couponCodeTextString;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setMinBillValue(BigDecimal minBillValue) {
        this.minBillValue = minBillValue;
    }

    public void setShippingCharges(BigDecimal shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public void setStoreEmail(String storeEmail) {
        this.storeEmail = storeEmail;
    }

    public void setStoreHandle(String storeHandle) {
        this.storeHandle = storeHandle;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public void setTotalCouponDiscountToShow(BigDecimal totalCouponDiscountToShow) {
        this.totalCouponDiscountToShow = totalCouponDiscountToShow;
    }

    public void setTotalCouponDiscountValue(BigDecimal totalCouponDiscountValue) {
        this.totalCouponDiscountValue = totalCouponDiscountValue;
    }

    public void setTotalItemsDiscount(BigDecimal totalItemsDiscount) {
        this.totalItemsDiscount = totalItemsDiscount;
    }

    public void setTotalOriginalCartSum(BigDecimal totalOriginalCartSum) {
        this.totalOriginalCartSum = totalOriginalCartSum;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    public void setTotalTax(BigDecimal totalTax) {
        this.totalTax = totalTax;
    }
}
