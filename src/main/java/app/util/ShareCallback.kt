/*
 * Receives the server's answer after a share is recorded and only logs it. Success writes a debug
 * line and failure an error line, both naming the shared entity, the source and the channel.
 */
package app.util

import app.api.callbacks.ApiError
import app.factory.LogD
import app.factory.LogE
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse

class ShareCallback(
    private val shareEntity: ShareCategory,
    private val source: String,
    private val destination: AppConfig.ShareChannel
) : AppClient.ApiCallback<SuccessResponse> {

    override fun onSuccess(data: SuccessResponse) {
        LogD(this, "$shareEntity Share from $source to $destination recorded successfully")
    }

    override fun onError(e: ApiError) {
        LogE(this, "Couldn't record $shareEntity Share from $source to $destination")
    }
}
