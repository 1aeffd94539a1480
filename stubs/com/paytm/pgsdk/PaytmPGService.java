// Stand-in for the Paytm payment gateway service (PG SDK not served; no payment can be made here): a transaction is
// reported cancelled, with the order's parameters. Only a test's own call to setTestResponse gives the next
// transaction that response instead.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class PaytmPGService {
    private static Bundle testResponse;
    private final String environment;
    private PaytmOrder order;

    private PaytmPGService(String environment) {
        this.environment = environment;
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService("staging");
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService("production");
    }

    /** For tests only: the next transaction started gets this response. */
    public static synchronized void setTestResponse(Bundle response) {
        testResponse = response;
    }

    public void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * No payment page is opened here, and the context and both flags are ignored. The Paytm SDK
     * starts its own payment activity for the order before it reports a result.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response;
        synchronized (PaytmPGService.class) {
            response = testResponse;
            testResponse = null;
        }
        final Bundle orderParams = new Bundle();
        if (order != null) {
            for (Map.Entry<String, String> entry : order.getRequestParamMap().entrySet()) {
                orderParams.putString(entry.getKey(), entry.getValue());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onTransactionCancel("Transaction cancelled (" + environment + ")", orderParams);
                }
            }
        });
    }
}
