package app.payment.gateway

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class SubmitErrorConsumer(private val viewModel: PaymentGatewayViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.isLoading.postValue(false)
        var result: PaymentGatewayValuesSubmittedResponse? = null
        // Any failure other than an HTTP error has no error body and falls through to generic
        // handling.
        val httpException = t as? HttpException
        httpException?.response()?.errorBody()?.let {
            val resultStr = it.string().trim()
            if (resultStr.isNotBlank()) {
                // A non-JSON error body is ignored here; a body with "title" but no "message" gets
                // an empty message.
                val jObject = try { JSONObject(resultStr) } catch (e: JSONException) { null }
                if (jObject != null && jObject.has("title"))
                    result = PaymentGatewayValuesSubmittedResponse(jObject.get("title").toString(), jObject.optString("message"))
            }
        }
        // A server-supplied title goes to the dedicated error stream; everything else falls back
        // to generic handling.
        result?.let {
            viewModel.submitErrorLiveData.postValue(it)
        } ?: run {
            viewModel.handleError(t)
        }
    }
}
