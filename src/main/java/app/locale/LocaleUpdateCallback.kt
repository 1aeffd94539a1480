/*
 * Receives the locale update result and ignores both success and error.
 */
package app.locale

import app.api.callbacks.ApiError
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse

class LocaleUpdateCallback : AppClient.ApiCallback<SuccessResponse> {

    override fun onSuccess(data: SuccessResponse) {
        //Success
    }

    override fun onError(error: ApiError) {

    }
}
