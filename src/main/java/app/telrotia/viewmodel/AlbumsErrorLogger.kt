/*
 * Logs album-load errors with their stack trace under the TelroTiaViewModel tag; posts nothing.
 */
package app.telrotia.viewmodel

import android.util.Log
import io.reactivex.functions.Consumer

object AlbumsErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        Log.e(
            "TelroTiaViewModel",
            "Albums: ",
            throwable
        )
    }
}
