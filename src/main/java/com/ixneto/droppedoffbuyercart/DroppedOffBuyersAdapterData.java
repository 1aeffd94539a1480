/*
 * Adapts one AbandonedCartBrief for the list by forwarding every getter to the wrapped brief on
 * each call, so a row always reads the brief's current values.
 */
package com.ixneto.droppedoffbuyercart;

import com.ixneto.abandoncarts.AbandonedCartBrief;

import java.math.BigDecimal;

/**
 * One dropped-off buyer in the list, read from the brief of the cart they left.
 */
public class DroppedOffBuyersAdapterData {

    public final AbandonedCartBrief cart;

    /**
     * Every getter dereferences cart, so the brief passed in must not be null.
     */
    public DroppedOffBuyersAdapterData(AbandonedCartBrief cart) {
        this.cart = cart;
    }

    public Long getCartId() {
        return cart.getCartId();
    }

    public Long getCartTimestamp() {
        return cart.getCartTimestamp();
    }

    public String getCountryCode() {
        return cart.getCountryCode();
    }

    public String getPhoneNumber() {
        return cart.getPhoneNumber();
    }

    public String getDeviceId() {
        return cart.getDeviceId();
    }

    /**
     * Boxed Boolean that may be null when the brief holds none, so unboxing it without a check can
     * throw.
     */
    public Boolean getAlreadyBuyer() {
        return cart.getAlreadyBuyer();
    }

    public Long getTotalItems() {
        return cart.getTotalItems();
    }

    public BigDecimal getTotalCartPrice() {
        return cart.getTotalCartPrice();
    }

    public Boolean getWebPushNotificationSent() {
        return cart.getWebPushNotificationSent();
    }

    public String getShareMessage() {
        return cart.getShareMessage();
    }

    /**
     * Reads the brief's getShareSMSMessage; only the capitalisation of the name differs.
     */
    public String getShareSmsMessage() {
        return cart.getShareSMSMessage();
    }
}
