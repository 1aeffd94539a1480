/*
 * Pairs a user id with a user location id, and SerializedName keeps the JSON keys fixed if the
 * properties are renamed.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteUserAddressRequest(
        @Expose
        @SerializedName("userId") val userId: Long,
        @Expose
        @SerializedName("userLocationId") val userLocationId: Long
): BaseRequest
