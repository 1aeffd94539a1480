/*
 * Click handler that dismisses a StoreWhitelistedDialog's dialog when one exists.
 */
package app.telrotia

import android.view.View

internal class StoreWhitelistedDismissListener(private val fragment: StoreWhitelistedDialog) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        fragment.dialog?.dismiss()
    }
}
