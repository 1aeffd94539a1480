package app.catalog.feed

import io.reactivex.functions.Consumer
import com.google.gson.JsonObject

/**
 * Consumer for responses whose result is not used
 */
object SilentResponseConsumer : Consumer<Any> {
    /**
     * Throws ClassCastException if the response is not of the expected type. Otherwise the value
     * is dropped.
     */
    override fun accept(t: Any?) {
        t as JsonObject
    }
}
