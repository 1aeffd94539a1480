package app.earnings.rx

import io.reactivex.functions.Function as e

// Maps any error to a null item
object NullErrorMapper : e<Throwable, Any?> {

   /**
    * Turns every error into a null item, so the stream carries on and is not ended.
    */
   override fun apply(error: Throwable): Any? = null
}
