/*
 * Logs errors from the business-name text-change stream under the fragment's tag.
 */
package app.logo.edit

import android.util.Log
import io.reactivex.functions.Consumer

object TextChangeErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("LogoSelectionFragment", "textChanges", t)
    }
}
