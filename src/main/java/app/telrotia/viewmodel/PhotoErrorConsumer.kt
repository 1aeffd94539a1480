package app.telrotia.viewmodel

import app.util.EventHolder.Resource
import app.util.EventHolder.ResourceStatus
import io.reactivex.functions.Consumer

class PhotoErrorConsumer(private val viewModel: TelroTiaViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        viewModel.photoUri.postValue(
            Resource(
                ResourceStatus.ERROR,
                null
            )
        )
    }
}
