/*
 * Each constant carries a value string equal to its own name, so MISSED has the value "MISSED".
 */
package com.ixneto.autoresponder

/**
 * How an incoming call ended, as the auto-responder asks the backend for its message: a missed
 * call gets missedCallMessage, a received one receivedCallMessage (AutoResponderRequestResponse).
 * NONE sends nothing.
 */
enum class CALL_STATUS(val value: String) {
    NONE("NONE"),
    MISSED("MISSED"),
    RECEIVED("RECEIVED")
}
