package app.supplyorder.suborderreturn

import okhttp3.MultipartBody
import com.melvevia.client.remote.response.garlaVo.ReturnSuborderResponse
import io.reactivex.functions.Consumer

/**
 * Runs after the return request succeeds and then uploads the chosen images (one multipart part
 * each) for that suborder.
 */
class UploadReturnImagesConsumer<T>(
    val viewModel: SupplySuborderReturnViewModel,
    val suborderId: Long,
    val images: ArrayList<MultipartBody.Part>
) : Consumer<T> {

    override fun accept(t: T) {
        // Only the success matters; the cast still throws if the type differs.
        val response = t as ReturnSuborderResponse //we ignore this
        // Images go up only after the return request succeeded, so a failed return never uploads
        // them.
        viewModel.compositeDisposable.add(
            viewModel.garlaVoRepository.networkService.uploadReturnImages(suborderId, images)
                .subscribeOn(viewModel.schedulerProvider.ioThread())
                .subscribe(
                    UploadSuccessConsumer(viewModel), UploadFailureConsumer(viewModel)
                )
        )
    }
}
