/*
 * For any emitted value, shows the dialog from showFacebookPermissionDialog, but only while the
 * fragment is attached to an activity.
 */
package app.ctw.payment

import app.factory.showFacebookPermissionDialog
import io.reactivex.functions.Consumer

class ShareConsumer<T>(private val fragment: FbPagesListFragment) : Consumer<Any> {

    override fun accept(t: Any) {
        val activity = fragment.activity
        if (activity != null) {
            val context = fragment.context!!
            context.showFacebookPermissionDialog(activity, fragment)
        }
    }
}
