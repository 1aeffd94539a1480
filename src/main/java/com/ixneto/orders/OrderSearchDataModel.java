/*
 * A mutable search filter with three optional fields, each null until a setter fills it.
 */
package com.ixneto.orders;

/**
 * The seller's order search by order id, order date (yyyy-MM-dd) or product name; a field left
 * null is not searched on.
 */
public class OrderSearchDataModel {

    /**
     * Boxed, so null can mean that no order id filter applies.
     */
    private Long orderId;

    /**
     * Kept as text. The setter does not check the yyyy-MM-dd shape, so the caller formats the date
     * first.
     */
    private String orderDate;

    private String productName;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
