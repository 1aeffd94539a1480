/*
 * Callback that ignores both the success result and the error of an API call.
 */
package app.ui.listeners

import app.api.callbacks.ApiError
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse

class NoOpSuccessCallback : AppClient.ApiCallback<SuccessResponse>
{
    override fun onSuccess(data: SuccessResponse)
    {
    }

    override fun onError(error: ApiError)
    {
    }
}
