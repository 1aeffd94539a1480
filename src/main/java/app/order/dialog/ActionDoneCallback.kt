/*
 * Receives an API call's result and discards both success and error.
 */
package app.order.dialog

import app.api.callbacks.ApiError
import com.melvevia.client.AppClient

class ActionDoneCallback : AppClient.ApiCallback<Any> {

    override fun onSuccess(data: Any?) { }

    override fun onError(error: ApiError?) { }
}
