package categories.option

import app.main.core.helper.resource.Resource
import app.main.core.helper.resource.ResourceStatus
import com.ixneto.categoriesOption.CategoriesOptionModel
import e4.a.c0.d

/**
 * Publishes a loaded categories option as a success, even when the loaded value is null.
 */
class CategoriesSuccessConsumer(private val viewModel: CategoriesViewModel) : d<CategoriesOptionModel?>{

    override fun accept(it: CategoriesOptionModel?) {
        viewModel.categoriesLiveData.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                it
            )
        )
    }

}
