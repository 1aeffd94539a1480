/*
 * When a store-handle response succeeds, saves the store name under "storename" and posts a
 * SUCCESS flag of true. The response model itself is not read.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.AbStoreHandleSuggestionsModel
import io.reactivex.functions.Consumer

internal class LogoNameUpdateHandler(
        private val viewModel: LogoGeneratorViewModel,
        private val storeName: String
) : Consumer<AbStoreHandleSuggestionsModel> {

    override fun accept(model: AbStoreHandleSuggestionsModel) {
        viewModel.userRepository.userPreferences.putString("storename", storeName)
        viewModel.flagLiveData.postValue(Resource(ResourceStatus.SUCCESS, true))
    }
}
