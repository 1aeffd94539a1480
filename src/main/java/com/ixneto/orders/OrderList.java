/*
 * Gson model for a set of orders: the order list, an order count, and custom theme charges with a
 * pending-payment flag.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderList {

    /**
     * Filled from the JSON key numberOfOrders, and read as its own value rather than derived from
     * orders.
     */
    @SerializedName("numberOfOrders")
    private int numOrders;
    /**
     * Kept as BigDecimal so the charge keeps exact decimal digits; it is null when the key is
     * absent.
     */
    @SerializedName("customThemeCharges")
    private BigDecimal customThemeCharges;
    @SerializedName("isCustomThemeChargesPaymentPending")
    private boolean isCustomThemeChargesPaymentPending;
    @SerializedName("orders")
    private List<Order> orders;

    public BigDecimal getCustomThemeCharges() {
        return customThemeCharges;
    }

    public int getNumOrders() {
        return numOrders;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public boolean isCustomThemeChargesPaymentPending() {
        return isCustomThemeChargesPaymentPending;
    }

    public void setCustomThemeCharges(BigDecimal customThemeCharges) {
        this.customThemeCharges = customThemeCharges;
    }

    public void setCustomThemeChargesPaymentPending(boolean customThemeChargesPaymentPending) {
        isCustomThemeChargesPaymentPending = customThemeChargesPaymentPending;
    }

    public void setNumOrders(int numOrders) {
        this.numOrders = numOrders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

}
