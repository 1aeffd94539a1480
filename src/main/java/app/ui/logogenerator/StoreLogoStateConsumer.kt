/*
 * Works like StoreLogoConsumer but takes no Context: it records the logo on the view model, then
 * posts it as the store-logo state.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import com.ixneto.logoGenerator.StoreLogo
import io.reactivex.functions.Consumer

internal class StoreLogoStateConsumer(private val viewModel: LogoGeneratorViewModel) : Consumer<StoreLogo> {
    override fun accept(logo: StoreLogo) {
        viewModel.storeLogo = logo;
        viewModel.storeLogoLiveData.postValue(Resource(logo))
    }
}
