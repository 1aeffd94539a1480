/*
 * Paged request for a user's addresses: limit and offset select the page, and searchTerm may be
 * null.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressesFetchRequest(
        @SerializedName("userId")@Expose val userId: Long,
        @SerializedName("limit") @Expose val limit: Int,
        @SerializedName("offset") @Expose val offset: Int,
        @SerializedName("searchTerm") @Expose val searchTerm: String?
): BaseRequest
