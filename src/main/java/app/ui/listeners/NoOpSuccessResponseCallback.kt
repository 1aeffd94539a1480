package app.ui.listeners

import app.api.callbacks.ApiError
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse

/**
 * Callback that ignores the result of an API returning a [SuccessResponse].
 * Attaching it to an API with another result model fails with a casting exception.
 */
class NoOpSuccessResponseCallback : AppClient.ApiCallback<SuccessResponse>
{
    override fun onSuccess(data: SuccessResponse)
    {
        // A no-op listener
    }

    override fun onError(error: ApiError)
    {
    }
}
