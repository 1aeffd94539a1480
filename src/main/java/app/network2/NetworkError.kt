/*
 * Gson error model in which the JSON key "status" fills message, while the unexposed status field
 * is set only in code.
 */
package app.network2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NetworkError(
        var status: Int = -1,
        @SerializedName("statusCode")
        @Expose
        val statusCode: String = "-1",
        @SerializedName("status")
        @Expose
        var message: String = "Something went wrong",
        @SerializedName("url")
        @Expose
        val url: String = ""
)
