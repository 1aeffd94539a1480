/*
 * Carries the auto-reply on/off flag and the messages for missed and received calls.
 */
package com.ixneto.autoresponder

data class AutoResponderRequestResponse(
    val autoReplyStatus: Boolean,
    val missedCallMessage: String,
    val receivedCallMessage: String
)
