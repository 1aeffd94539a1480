/*
 * Drops a response after checking, by cast, that it is a JsonObject.
 */
package app.catalog.feed

import io.reactivex.functions.Consumer
import com.google.gson.JsonObject

object DefaultResultConsumer: Consumer<Any> {
    override fun accept(t: Any?) {
        t as JsonObject
    }
}
