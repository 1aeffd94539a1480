// Stand-in for the Paytm payment gateway's transaction callback (PG SDK not served).
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onBackPressedCancelTransaction();

    void clientAuthenticationFailed(String inErrorMessage);

    void networkNotAvailable();

    void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage, String inFailingUrl);

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);

    void someUIErrorOccurred(String inErrorMessage);

    void onTransactionResponse(Bundle inResponse);
}
