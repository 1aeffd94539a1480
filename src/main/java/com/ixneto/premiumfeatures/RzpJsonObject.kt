/*
 * Holds the checkout values and turns them into a JSONObject on demand through the rzpJsonObject
 * getter.
 */
package com.ixneto.premiumfeatures

import org.json.JSONObject
import java.math.BigDecimal

/**
 * The options Razorpay's checkout opens with for an order the server has created: the order id,
 * the amount in paise (rupees × 100), INR, the merchant name and description, the server's notes
 * (a JSON object, or kept as plain text when it is not one) and the buyer's email and phone as
 * prefill.
 */
class RzpJsonObject(
    val orderId: String?,
    val amount: BigDecimal?,
    val description: String?,
    val notes: String?,
    val email: String?,
    val phone: String?,
    val merchantName: String?
) {
    /**
     * This is a getter, so every read builds a fresh object from the current values.
     */
    val rzpJsonObject: JSONObject
        get() = JSONObject().apply {
            // org.json's put removes the key when the value is null, so a null orderId, name or
            // description is simply left out.
            put("order_id", orderId)
            // A null amount counts as zero, and toLong drops any fraction of a paise. For example,
            // 249.50 becomes 24950 and 10.005 becomes 1000.
            put("amount", (amount ?: BigDecimal.ZERO).multiply(BigDecimal(100)).toLong())
            put("currency", "INR")
            put("name", merchantName)
            put("description", description)
            if (!notes.isNullOrEmpty()) {
                // If the notes are not valid JSON, for example "paid in store", the fallback
                // becomes {"note":"paid in store"}.
                put("notes", try { JSONObject(notes) } catch (e: Exception) { JSONObject().put("note", notes) })
            }
            put("prefill", JSONObject().put("email", email).put("contact", phone))
        }
}
