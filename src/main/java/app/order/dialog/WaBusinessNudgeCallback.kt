/*
 * Adapts an API result to optional lambdas: on success the data is cast to WABusinessNudge and
 * passed on, and on error the failure is logged and errorCallback is called.
 */
package app.order.dialog

import app.api.callbacks.ApiError
import app.factory.LogE
import com.melvevia.client.AppClient
import com.ixneto.WABusinessNudge

class WaBusinessNudgeCallback(
    private val successCallback: ((WABusinessNudge) -> Unit)?,
    private val errorCallback: (() -> Unit)?
) : AppClient.ApiCallback<Any> {

    override fun onSuccess(data: Any?) {
        successCallback?.invoke(data as WABusinessNudge)
    }

    override fun onError(error: ApiError?) {
        LogE(this, "Couldn't get WA BusinessNudge")

        errorCallback?.invoke()
    }
}
