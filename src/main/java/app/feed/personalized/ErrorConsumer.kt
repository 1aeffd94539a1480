package app.feed.personalized

import com.google.gson.JsonObject as s
import io.reactivex.functions.Consumer

/**
 * Used as the success callback when recording tile clicks; the response is discarded.
 */
object ErrorConsumer : Consumer<s> {
    // the response is not used
    override fun accept(response: s) {
    }

}
