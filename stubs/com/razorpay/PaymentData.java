// Stand-in for Razorpay Checkout's payment result data (checkout SDK not served).
package com.razorpay;

/**
 * Only getSignature here; Razorpay's also offers getPaymentId and getOrderId.
 */
public class PaymentData {
    private final String paymentId;
    private final String orderId;
    private final String signature;

    public PaymentData(String paymentId, String orderId, String signature) {
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PaymentData{paymentId=" + paymentId + ", orderId=" + orderId + "}";
    }
}
