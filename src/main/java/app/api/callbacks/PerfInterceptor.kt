/*
 * Times each OkHttp call with a Firebase Performance HTTP metric, recording the response code and
 * a payload size before stopping it. The sent flag and response tell the catch block whether the
 * request still has to go out, failed, or already succeeded.
 */
package app.api.callbacks

import com.google.firebase.perf.FirebasePerformance
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException
import java.net.URL

class PerfInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response? {
        var response: Response? = null
        var sent = false
        val originalRequest = chain.request()
        try {
            val perf = FirebasePerformance.getInstance()
            val url = URL(originalRequest.url().toString())

            // Methods other than these four, such as PATCH or HEAD, are reported as PUT.
            val methodStr = when (originalRequest.method()) {
                "GET" -> FirebasePerformance.HttpMethod.GET
                "POST" -> FirebasePerformance.HttpMethod.POST
                "PUT" -> FirebasePerformance.HttpMethod.PUT
                "DELETE" -> FirebasePerformance.HttpMethod.DELETE
                else -> FirebasePerformance.HttpMethod.PUT
            }

            val metricBuilder = perf.newHttpMetric(url, methodStr)!!
            metricBuilder.start()

            // Set before proceeding, so a failure of the call itself is not followed by a second
            // proceed.
            sent = true
            response = chain.proceed(originalRequest)

            metricBuilder.setHttpResponseCode(response.code())

            val requestBody = originalRequest.body()
            if (requestBody != null) {
                val response = try {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    buffer.readUtf8()
                } catch (e: IOException) {
                    "did not work"
                }
                // The size is the UTF-8 byte count of the request body text, or of the fallback
                // string if writing the body failed.
                val md5 = response.toByteArray()
                val size = md5.size.toLong()
                metricBuilder.setResponsePayloadSize(size)
            }

            metricBuilder.stop()
        } catch (e: Exception) {
            e.printStackTrace()
            // A request that was sent is not sent again: its failure goes to the caller.
            if (sent && response == null) throw e
            // A failure before the call, as in URL parsing or metric setup, still lets the request
            // through, untimed.
            if (!sent) response = chain.proceed(originalRequest)
        }
        return response
    }


}
