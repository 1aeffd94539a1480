/*
 * Turns a network throwable into a NetworkError. Connection failures get status 0 and a localized
 * message, other non-HTTP throwables get -2 and their own message. HTTP errors take code and URL
 * from the response and message from the parsed body. Any failure while mapping is reported to
 * analytics and returns the default error with status -1.
 */
package app.network2

import android.content.Context
import android.util.Log
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.o1.dash101.R
import java.net.ConnectException

class NetworkErrorMapper(val context: Context) {

    fun toNetworkError(throwable: Throwable): NetworkError {
        val defaultError = NetworkError()
        var statusCode = -1
        var endpoint = ""
        // These three sit outside the try so the catch block can report whatever was read before
        // parsing failed.
        var errorBody: String? = ""
        try {
            if (throwable is ConnectException) {
                val networkError = NetworkError(0, "0")
                networkError.status = 0
                networkError.message = context.resources.getString(R.string.network_default_error)
                return networkError
            }
            if (throwable !is HttpException) {
                val message = throwable.message
                return NetworkError(-2,
                        statusCode = "-2",
                        message = message ?: "")
            }
            val responseBody = throwable.response().errorBody()
            errorBody = responseBody?.string()
            endpoint = throwable.response().raw().request().url().toString()
            statusCode = throwable.response().code()
            val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
            // An empty or null body makes fromJson return null and the message access below throw.
            // A 500 with no body therefore maps to status -1.
            var networkError = gson.fromJson(errorBody, NetworkError::class.java)
            // Only message comes from the body; a 404 gives status 404 and statusCode "404".
            networkError = NetworkError(
                    throwable.code(),
                    throwable.code().toString(),
                    networkError.message,
                    throwable.response().raw().request().url().toString()
            )

            return networkError
        } catch (e: Exception) {
            logParsingError(context, statusCode, errorBody ?: "", e.toString(), endpoint)
            Log.d("NetworkHelper", e.toString())
            return defaultError
        }
    }

    // Reports an error response that could not be parsed
    private fun logParsingError(context: Context?, statusCode: Int, errorBody: String, parsingError: String, url: String) {
        // Without a context nothing is reported, and a failure while reporting is logged, not
        // thrown.
        if (context != null) {
            try {
                val properties = HashMap<String, Any>()
                properties["ERROR_STATUS"] = statusCode
                properties["API_ERROR_BODY"] = errorBody
                properties["PARSING_ERROR"] = parsingError
                properties["ERROR_END_POINT"] = url
                val tracker = AnalyticsTracker.getInstance(context)
                tracker.trackEvent("API_ERROR_PARSING_ERROR", tracker.buildProperties(properties), true)
            } catch (e: Exception) {
                AnalyticsErrorReporter.logException(e)
            }
        }
    }

}
