/*
 * When the dialog it listens to is dismissed, asks the fragment to run checkForDalmeDex.
 */
package app.catalog.feed

import android.content.DialogInterface

internal class FragmentDismissListener(
    private val fragment: PopularCatalogFeedFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.checkForDalmeDex()
    }
}
