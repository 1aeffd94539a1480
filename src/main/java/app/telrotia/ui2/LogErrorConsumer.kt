/*
 * Logs any album-loading failure, with its stack trace, under a fixed tag.
 */
package app.telrotia.ui2

import android.util.Log
import io.reactivex.functions.Consumer

object LogErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        Log.e("DeviceVideoGalleryVM", "Albums: ", t)
    }
}
