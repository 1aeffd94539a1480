package com.ixneto.orders;

import g.g.d.b0.c;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of orders, plus custom theme charge status.
 */
public class OrderList {

    /**
     * numOrders is set separately from orders, so it is not derived from the list size.
     */
    @c("numberOfOrders")
    private int numOrders;
    @c("customThemeCharges")
    private BigDecimal customThemeCharges;
    @c("isCustomThemeChargesPaymentPending")
    private boolean isCustomThemeChargesPaymentPending;
    @c("orders")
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
