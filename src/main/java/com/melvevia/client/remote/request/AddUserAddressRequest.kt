/*
 * Gson-serialized request body pairing a user id with the new address to add for that user.
 */
package com.melvevia.client.remote.request

import com.ixneto.address.NewUserAddress
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddUserAddressRequest(
    @SerializedName("userId") @Expose val userId: Long,
    @SerializedName("address") @Expose val address: NewUserAddress
): BaseRequest
