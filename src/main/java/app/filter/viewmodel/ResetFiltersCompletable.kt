package app.filter.viewmodel

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Resets the filters and reloads the categories,
 * then completes or reports the error.
 */
internal class ResetFiltersCompletable(private val viewModel: FilterViewModel) : CompletableOnSubscribe {

    override fun subscribe(it: CompletableEmitter) {
        try {
            viewModel.resetFilters()
            viewModel.loadCategories()
            it.onComplete()
        } catch (throwable: Exception) {
            it.onError(throwable)
        }
    }
}
