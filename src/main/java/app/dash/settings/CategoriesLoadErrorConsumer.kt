/*
 * Passes each categories-load error, cast to Throwable, to WebsiteSettingsFVM.handleError.
 */
package app.dash.settings

import io.reactivex.functions.Consumer

class CategoriesLoadErrorConsumer<T>(private val viewModel: WebsiteSettingsFVM) : Consumer<T> {
  override fun accept(t: T) {
    val error = t as Throwable
    viewModel.handleError(error)
  }
}
