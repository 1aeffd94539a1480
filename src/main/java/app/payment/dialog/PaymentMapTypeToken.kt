/*
 * Gson type token that keeps the HashMap<String, String> generic type past erasure.
 */
package app.payment.dialog

import com.google.gson.reflect.TypeToken

internal class PaymentMapTypeToken : TypeToken<HashMap<String, String>>()
