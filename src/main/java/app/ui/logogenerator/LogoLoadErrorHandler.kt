/*
 * Only logs a font-loading failure. It posts no state to any LiveData.
 */
package app.ui.logogenerator

import android.util.Log
import io.reactivex.functions.Consumer

internal object LogoLoadErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Log.e("LogoGenerator", "Unable to fetch fonts", e)
    }
}
