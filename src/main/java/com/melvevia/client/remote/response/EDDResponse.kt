/*
 * Without SerializedName, Gson under its default naming policy matches each JSON key to the
 * property name itself, such as isPincodeServiceable.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose

data class EDDResponse(

        @field:Expose
        val expectedDeliveryDate: String,

        @field:Expose
        var isPincodeServiceable: Boolean,

        @field:Expose
        var error: String

)
