/*
 * Callback that NoAccountLinkedDialog invokes when its ok view is tapped.
 */
package app.payment.dialog

interface NoAccountListener {
    fun onConfirmed()
}
