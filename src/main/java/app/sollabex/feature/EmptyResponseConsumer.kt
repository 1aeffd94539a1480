/*
 * A singleton consumer that accepts a SuccessResponse and ignores it.
 */
package app.sollabex.feature

import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

object EmptyResponseConsumer : Consumer<SuccessResponse> {

  override fun accept(t: SuccessResponse) {

  }
}
