/*
 * Error consumer that only logs a failure to read the flag.
 */
package app.ui.logogenerator

import android.util.Log
import io.reactivex.functions.Consumer

object FlagGetErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("LogoGenerator", "unable get flag status",t)
    }
}
