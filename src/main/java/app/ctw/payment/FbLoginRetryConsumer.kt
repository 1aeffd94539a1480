/*
 * Reacts to each emitted value by showing the Facebook permission dialog for the fragment's
 * activity, and does nothing once the fragment is detached.
 */
package app.ctw.payment

import app.factory.showFacebookPermissionDialog
import io.reactivex.functions.Consumer

class FbLoginRetryConsumer<T>(private val fragment: FbPagesListFragment) : Consumer<T> {
    override fun accept(t: T) {
        fragment.activity?.let {

            fragment.requireContext().showFacebookPermissionDialog(it, fragment)
        }
    }
}
