/*
 * Error handler for the theme list request: passes the throwable to handleError, then posts ERROR
 * with no data to themes.
 */
package app.teldelio

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ThemeListErrorConsumer<T>(private val viewModel: TeldeLioViewModel)
    : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
        viewModel.themes.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
