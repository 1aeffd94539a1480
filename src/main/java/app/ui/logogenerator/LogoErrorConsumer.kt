/*
 * Marks the store-logo state as ERROR with no data. Unlike the other error consumers here, it
 * neither logs nor calls handleError.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

internal class LogoErrorConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.storeLogoLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
