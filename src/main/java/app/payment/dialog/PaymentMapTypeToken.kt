package app.payment.dialog

/**
 * Anonymous-subclass token keeps the HashMap<String, String> type for deserializing.
 */
internal class PaymentMapTypeToken : g.g.d.d0.a<HashMap<String, String>>()
