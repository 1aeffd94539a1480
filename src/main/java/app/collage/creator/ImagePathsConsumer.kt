/*
 * Passes the received file paths, as an array, to AppUtils.scanMediaFiles along with the stored
 * context.
 */
package app.collage.creator

import android.content.Context
import app.util.AppUtils
import io.reactivex.functions.Consumer

class ImagePathsConsumer(private val context: Context) : Consumer<List<String>> {
    override fun accept(t: List<String>) {
        AppUtils.scanMediaFiles(context, t.toTypedArray())
    }
}
