/*
 * Serializable response holding only a status string, which Gson reads from the key status.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BankProofResponse(@SerializedName("status") val status: String): Serializable
