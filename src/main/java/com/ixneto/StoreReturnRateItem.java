/*
 * Holds the counts of returned and delivered orders for a shipping partner and payment mode, and
 * derives a whole-number return percentage from them. It also keeps a flag for whether its
 * animation has run, which is set separately from the counts.
 */
package com.ixneto;

public class StoreReturnRateItem {

    /**
     * Set only through setAnimationDone and never changed by the counts; it starts false.
     */
    private boolean isAnimationDone = false;
    private String shippingPartner;
    private String paymentMode;
    private long ordersReturnsCount;
    private long ordersDeliveredCount;

    /**
     * Leaves both strings null and both counts 0, so getReturnPercent returns 0 until counts are
     * set.
     */
    public StoreReturnRateItem() {
    }

    public long getOrdersDeliveredCount() {
        return ordersDeliveredCount;
    }

    public long getOrdersReturnsCount() {
        return ordersReturnsCount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * Integer division truncates the result and a zero total returns 0 instead of dividing by
     * zero; for example 3 returns and 7 deliveries give 300 / 10 = 30, and 1 and 2 give 100 / 3 =
     * 33.
     */
    public long getReturnPercent() {
        long total = getOrdersReturnsCount() + getOrdersDeliveredCount();
        return total == 0 ? 0 : (getOrdersReturnsCount() * 100) / total;
    }

    public String getShippingPartner() {
        return shippingPartner;
    }

    public boolean isAnimationDone() {
        return isAnimationDone;
    }

    public void setAnimationDone(boolean animationDone) {
        isAnimationDone = animationDone;
    }

    public void setOrdersDeliveredCount(long mOrdersDeliveredCount) {
        this.ordersDeliveredCount = mOrdersDeliveredCount;
    }

    public void setOrdersReturnsCount(long mOrdersReturnsCount) {
        this.ordersReturnsCount = mOrdersReturnsCount;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setShippingPartner(String mShippingPartner) {
        this.shippingPartner = mShippingPartner;
    }

    public StoreReturnRateItem(String shippingPartner, String paymentMode, long ordersReturnsCount,
                               long ordersDeliveredCount) {
        this.shippingPartner = shippingPartner;
        this.paymentMode = paymentMode;
        this.ordersReturnsCount = ordersReturnsCount;
        this.ordersDeliveredCount = ordersDeliveredCount;
    }
}
