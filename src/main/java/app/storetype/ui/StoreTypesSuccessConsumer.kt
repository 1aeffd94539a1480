package app.storetype.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.storeType.StoreTypes
import io.reactivex.functions.Consumer

/**
 * Invoked when the list of store types is fetched successfully.
 * The posted [StoreTypes] are used to populate the store types recyclerView.
 */
class StoreTypesSuccessConsumer(private val viewModel: StoreTypeViewModel): Consumer<StoreTypes> {
    /**
     * Wraps the fetched types in a success Resource; postValue lets this run off the main thread.
     */
    override fun accept(types: StoreTypes) {
        viewModel.storeTypesLiveData.postValue(Resource(ResourceStatus.SUCCESS, types))
    }

}
