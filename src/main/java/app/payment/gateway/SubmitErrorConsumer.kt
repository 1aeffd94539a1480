package app.payment.gateway

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse
import io.reactivex.functions.Consumer
import org.json.JSONObject

class SubmitErrorConsumer(private val viewModel: PaymentGatewayViewModel) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        viewModel.isLoading.postValue(false)
        var result: PaymentGatewayValuesSubmittedResponse? = null
        // Any failure other than an HTTP error throws a class cast exception here instead of being
        // handled.
        val httpException = t as HttpException
        httpException.response().errorBody()?.let {
            val resultStr = it.string().trim()
            if (resultStr.isNotBlank()) {
                // A non-JSON error body throws here; a body with "title" but no "message" throws
                // on the second get.
                val jObject = JSONObject(resultStr)
                if (jObject.has("title"))
                    result = PaymentGatewayValuesSubmittedResponse(jObject.get("title").toString(), jObject.get("message").toString())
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
