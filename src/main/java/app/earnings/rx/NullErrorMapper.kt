package app.earnings.rx

import e4.a.c0.e

// Maps any error to a null item
object NullErrorMapper : e<Throwable, Any?> {

   /**
    * Turns every error into a null item, so the stream carries on and is not ended.
    */
   override fun apply(error: Throwable): Any? = null
}
