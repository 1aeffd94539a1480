/*
 * Cuts a message at its first sentence end so it fits a small label.
 */
package app.util

/**
 * Shortens server messages for places with little room, such as a button label.
 */
object MessageUtils {

    /**
     * The first sentence of a pincode "not serviceable" message, e.g. "Delivery is not available
     * at 110001. Please try another address." gives "Delivery is not available at 110001"; a
     * message of one sentence comes back trimmed.
     */
    @JvmStatic
    fun simplifyUnavailableMessage(message: String): String {
        val end = message.indexOfFirst { it == '.' || it == '!' || it == '\n' }
        // end is -1 with no stop and 0 when the message starts with one; both keep the whole
        // message, e.g. ".Hi" stays ".Hi".
        val firstSentence = if (end > 0) message.substring(0, end) else message
        return firstSentence.trim()
    }
}
