/*
 * Success handler for the theme list request: posts the response's appliedTheme to toolTipHitCount
 * and its themes to themes, both as SUCCESS, for TeldeLioPanelFragment's observers.
 */
package app.teldelio

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.customizethemepanel.TeldeLioResponse
import io.reactivex.functions.Consumer

class ThemeListSuccessConsumer<T>(private val viewModel: TeldeLioViewModel)
    : Consumer<T> {
    override fun accept(t: T) {
        val response = t as TeldeLioResponse
        viewModel.toolTipHitCount.postValue(Resource(ResourceStatus.SUCCESS, response.appliedTheme))
        viewModel.themes.postValue(Resource(ResourceStatus.SUCCESS, response.themes))
    }
}
