/*
 * Copies the terms checkbox state into the dialog's termsAccepted flag on every change: true when
 * checked, false when unchecked.
 */
package app.store.payment.ui

import android.widget.CompoundButton

class IntegrationCheckListener(val fragment: PaymentIntegrationDialog) : CompoundButton.OnCheckedChangeListener {


    override fun onCheckedChanged(buttonView: CompoundButton, isCheck: Boolean) {
        when (isCheck) {
            true -> fragment.termsAccepted = true
            false -> fragment.termsAccepted = false
        }
    }
}
