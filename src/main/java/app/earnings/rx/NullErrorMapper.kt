package app.earnings.rx

import io.reactivex.functions.Function as e

// Maps any error to itself as an item, as VideoCatalogViewModel's page fallback does; the
// subscriber tells it apart as a Throwable
object NullErrorMapper : e<Throwable, Any?> {

   /**
    * Turns every error into an item, so the stream carries on and is not ended; RxJava rejects a
    * null item.
    */
   override fun apply(error: Throwable): Any? = error
}
