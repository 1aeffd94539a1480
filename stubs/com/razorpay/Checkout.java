// Stand-in for Razorpay Checkout (checkout SDK not served; no payment can be made here): open() answers the activity,
// which must be a PaymentResultWithDataListener, that the payment was cancelled. Only a test's own call to
// setTestResult makes the next payment succeed, with the payment id and signature it gives.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    private static String testPaymentId;
    private static String testSignature;
    private String keyId;
    private boolean fullScreenDisabled;
    private int imageResId;

    /**
     * This does nothing in the stub. Razorpay's preload loads the checkout resources ahead of
     * open() so that checkout opens faster.
     */
    public static void preload(Context context) {
    }

    /** For tests only: the next payment opened succeeds with this id and signature. */
    public static synchronized void setTestResult(String paymentId, String signature) {
        testPaymentId = paymentId;
        testSignature = signature;
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void setFullScreenDisable(boolean disabled) {
        fullScreenDisabled = disabled;
    }

    public void setImage(int imageResId) {
        this.imageResId = imageResId;
    }

    public void open(Activity activity, JSONObject options) {
        // Any activity that does not implement PaymentResultWithDataListener fails this cast in
        // the stub. Razorpay also accepts activities that implement its plain
        // PaymentResultListener.
        final PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        final String orderId = options.optString("order_id", null);
        final String paymentId;
        final String signature;
        synchronized (Checkout.class) {
            paymentId = testPaymentId;
            signature = testSignature;
            testPaymentId = null;
            testSignature = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId, new PaymentData(paymentId, orderId, signature));
                } else {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled", new PaymentData(null, orderId, null));
                }
            }
        });
    }
}
