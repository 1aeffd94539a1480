/*
 * Sends a user id and a NewUserAddress as a BaseRequest, under the JSON keys userId and address.
 */
package com.melvevia.client.remote.request

import com.ixneto.address.NewUserAddress

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateUserAddressRequest(
    @Expose @SerializedName("userId") val userId: Long,
    @Expose @SerializedName("address") val address: NewUserAddress
) : BaseRequest
