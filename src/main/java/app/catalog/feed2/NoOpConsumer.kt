package app.catalog.feed2

import io.reactivex.functions.Consumer
import com.google.gson.JsonObject

/**
 * Accepts a JsonObject and discards it.
 */
object NoOpConsumer : Consumer<JsonObject> {
  override fun accept(t: JsonObject) {}
}
