package app.util

import app.api.callbacks.ApiError
import app.factory.logDebug
import app.factory.logError
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse

/**
 * Logs whether recording a share with the server succeeded; failures are not retried.
 */
class ShareCallback(
    private val shareEntity: ShareCategory,
    private val source: String,
    private val destination: AppConfig.ShareChannel
) : AppClient.ApiCallback<SuccessResponse> {

    override fun onSuccess(data: SuccessResponse) {
        logDebug("$shareEntity Share from $source to $destination recorded successfully")
    }

    override fun onError(e: ApiError) {
        logError("Couldn't record $shareEntity Share from $source to $destination")
    }
}
