/*
 * Holds one wallet FAQ entry, read by Gson from the keys question and answer; either may be null
 * when absent.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WalletTermsFaqsResponse(

    @Expose
    @SerializedName("question")
    var question: String?=null,

    @Expose
    @SerializedName("answer")
    var answer: String?=null
)
