/*
 * Receives the loaded categories options and posts them to categoriesLiveData as a SUCCESS
 * resource. It uses postValue because it runs on the IO thread.
 */
package categories.option

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.categoriesOption.CategoriesOptionModel
import io.reactivex.functions.Consumer as d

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
