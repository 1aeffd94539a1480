/*
 * Holds a seller's store and bank account details as read by Gson, with each JSON key mapped by
 * @SerializedName to the property of the same name.
 */
package com.melvevia.client.remote.response.earnings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a key missing from the JSON stays null;
 * proprietorshipDocType is Any?, so Gson fills it with whatever JSON type arrives, such as a
 * String, Double or map.
 */
data class SellerBankAccountInfo(
        @SerializedName("storeId")
        @Expose
        var storeId: Long? = null,

        @SerializedName("proprietorshipDocType")
        @Expose
        var proprietorshipDocType: Any? = null,

        @SerializedName("bankAccountNumber")
        @Expose
        var bankAccountNumber: String? = null,

        @SerializedName("accountHolderName")
        @Expose
        var accountHolderName: String? = null,

        @SerializedName("bankIFSCCode")
        @Expose
        var bankIFSCCode: String? = null,

        @SerializedName("accountHolderPAN")
        @Expose
        var accountHolderPAN: String? = null,

        @SerializedName("storeName")
        @Expose
        var storeName: String? = null,

        @SerializedName("reason")
        @Expose
        var reason: String? = null,

        @SerializedName("accountVerificationStatus")
        @Expose
        var accountVerificationStatus: String? = null
)
