package app.storetype.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.AbStoreHandleSuggestionsModel
import com.ixneto.storeType.SelectedStoreType
import io.reactivex.functions.Consumer

/**
 * Invoked on the success result of the zipped network calls that save the store name for the user
 * and the selected store type.
 * Posts a successful [Resource] to [StoreTypeViewModel.selectedStoreTypeLiveData].
 *
 * @param storeName The name of store.
 * @param storeTypeName The name of a store type.
 */
class StoreNameSavingConsumer(private val viewModel: StoreTypeViewModel, private val storeName: String,
                              private val storeTypeName: String): Consumer<Pair<SelectedStoreType, AbStoreHandleSuggestionsModel>> {
    /**
     * Store name and type are saved locally only after both server calls succeed.
     */
    override fun accept(storeTypeHanldePair: Pair<SelectedStoreType, AbStoreHandleSuggestionsModel>) {
        viewModel.userRepository.putStoreName(storeName)
        viewModel.userRepository.putStoreType(storeTypeName)
        // Only the store type response reaches the UI; the handle suggestions are dropped.
        viewModel.selectedStoreTypeLiveData.postValue(Resource(ResourceStatus.SUCCESS, storeTypeHanldePair.first))
    }

}
