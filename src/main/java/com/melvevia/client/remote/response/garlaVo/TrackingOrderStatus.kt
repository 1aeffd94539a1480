/*
 * Enumerates order tracking states, each with a title string; most titles are readable phrases,
 * while FAILED_DELIVERY, OUT_FOR_DELIVERY and ON_HOLD carry lowercase codes without spaces.
 */
package com.melvevia.client.remote.response.garlaVo

enum class TrackingOrderStatus(val title: String) {
    /**
     * The ordinal follows declaration order, so reordering entries changes ordinal and compareTo
     * results.
     */
    ORDER_SUCESSFULLY_PLACED("Order Sucessfully Placed"),
    ORDER_ACCEPTED_BY_SUPPLIER("Order Accepted By Supplier"),
    ORDER_PACKED_BY_SUPPLIER("Order Packed By Supplier"),
    ORDER_CANCELLED("Order Cancelled"),
    DELIVERED("Delivered"),
    FAILED_DELIVERY("faileddelivery"),
    OUT_FOR_DELIVERY("outfordelivery"),
    /**
     * The title differs from the name, so a lookup by title must match pendingapproval.
     */
    ON_HOLD("pendingapproval"),
    ORDER_CANCELLED_BY_SUPPLIER("Order Cancelled By Supplier"),
    ORDER_CANCELLED_BY_CUSTOMER("Order Cancelled By Customer"),
    /**
     * Cancellation, plain and return refunds each form a separate set of initiated, successful and
     * failed states.
     */
    CANCELLATION_REFUND_INITIATED("Cancellation Refund Initiated"),
    CANCELLATION_REFUND_SUCCESSFUL("Cancellation Refund Successful"),
    CANCELLATION_REFUND_FAILED("Cancellation Refund Failed"),
    ORDER_SHIPPED_BY_SUPPLIER("Order Shipped By Supplier"),
    ORDER_IS_ON_ITS_WAY("Order is On its Way"),
    ORDER_RETURNED_BACK_TO_SELLER("Order Returned Back To Seller"),
    REFUND_INITIATED("Refund Initiated"),
    REFUND_SUCCESSFUL("Refund Successful"),
    REFUND_FAILED("Refund Failed"),
    RETURN_REQUEST_RAISED("Return Request Raised"),
    RETURN_REQUEST_APPROVED("Return Request Approved"),
    RETURN_REQUEST_REJECTED("Return Request Rejected"),
    RETURN_REQUEST_CANCELLED_BY_YOU("Return Request Cancelled by You"),
    RETURN_PICKUP_DONE("Return Pickup Done"),
    RETURN_REFUND_INITIATED("Return Refund Initiated"),
    RETURN_REFUND_SUCCESSFUL("Return Refund Successful"),
    RETURN_REFUND_FAILED("Return Refund Failed")
}
