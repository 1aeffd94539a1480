/*
 * Closes the payment dialog on click, first calling onVerified when verificationStatus reports
 * success and onFailed otherwise, including when the status is null.
 */
package app.store.payment.ui

import android.view.View

class DismissClickListener(val fragment: PaymentIntegrationDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.verificationStatus != null && fragment.verificationStatus?.isVerificationSuccessFul == true) {
            fragment.onVerified?.invoke()
        } else {
            fragment.onFailed?.invoke()
        }
        fragment.dialog?.dismiss()
    }
}
