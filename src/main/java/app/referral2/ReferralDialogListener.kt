/*
 * Callbacks that the owner of the referral dialog implements: three button actions plus applying
 * an entered code.
 */
package app.referral2

interface ReferralDialogListener {
    fun onActivateNow()
    fun onActivateLater()
    fun onTryAgain()
    fun onApplyCode(code: String)
}
