/*
 * Holds a store's bank account details. The class is Serializable, and each field has a Gson name
 * equal to its property name.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The first four fields must always be given. The six nullable ones default to null, so a caller
 * can build an instance from only the account essentials.
 */
data class BankDetails(@SerializedName("storeId") val storeId: Long,
                       @SerializedName("accountHolderName") val accountHolderName: String,
                       @SerializedName("bankAccountNumber") val bankAccountNumber: String,
                       @SerializedName("bankIFSCCode") val bankIFSCCode: String,
                       @SerializedName("accountHolderPAN") val accountHolderPAN: String? = null,
                       @SerializedName("storeName") val storeName: String? = null,
                       @SerializedName("reason") val reason: String? = null,
                       @SerializedName("proprietorshipDocType") val proprietorshipDocType: String? = null,
                       @SerializedName("accountVerificationStatus") val accountVerificationStatus: String? = null,
                       @SerializedName("status") val status: String? = null): Serializable
