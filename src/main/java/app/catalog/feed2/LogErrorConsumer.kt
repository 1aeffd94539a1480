/*
 * Writes any error it receives to the debug log, used for wishlist adds.
 */
package app.catalog.feed2

import android.util.Log
import io.reactivex.functions.Consumer

object LogErrorConsumer:Consumer<Any> {
    override fun accept(t: Any) {
        Log.d("Orvin", t.toString())
    }

}
