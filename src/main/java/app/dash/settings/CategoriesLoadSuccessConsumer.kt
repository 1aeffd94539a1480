/*
 * Publishes a loaded CategoriesOptionModel to the view model's categoriesLiveData as a SUCCESS
 * resource.
 */
package app.dash.settings

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.categoriesOption.CategoriesOptionModel
import io.reactivex.functions.Consumer

class CategoriesLoadSuccessConsumer<T>(private val viewModel: WebsiteSettingsFVM) : Consumer<T> {

  override fun accept(t: T) {
    val data = t as CategoriesOptionModel
    // postValue is used because WebsiteSettingsFVM subscribes on the io scheduler without
    // observeOn, so this runs off the main thread.
    viewModel.categoriesLiveData.postValue(Resource(ResourceStatus.SUCCESS, data))
  }
}
