/*
 * Shared consumer that ignores any JSON result, including null.
 */
package app.productcollection

import com.google.gson.JsonObject
import io.reactivex.functions.Consumer

object EmptyConsumer : Consumer<JsonObject> {

    override fun accept(json: JsonObject?) {
        // do nothing
    }
}
