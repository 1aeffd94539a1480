/*
 * Receives a callback once a StoreWhitelistedDialog has been dismissed.
 */
package app.telrotia

interface StoreWhitelistedDialogListener
{
    fun onDismissed()
}
