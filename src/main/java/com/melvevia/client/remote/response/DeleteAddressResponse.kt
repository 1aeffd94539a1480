/*
 * Gson model whose only field, status, is nullable, so it can hold null when the reply has no
 * status.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeleteAddressResponse(

        @field:SerializedName("status")
        @field:Expose
        val status: String?
)
