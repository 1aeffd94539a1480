/*
 * Wraps the "shippingAddresses" JSON array as a list of NewUserAddress items, typed as a
 * BaseResponse.
 */
package com.melvevia.client.remote.response

import com.ixneto.address.NewUserAddress

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddressListResponse(
        @SerializedName("shippingAddresses")
        @Expose
        val shippingAddresses: List<NewUserAddress>
) : BaseResponse
