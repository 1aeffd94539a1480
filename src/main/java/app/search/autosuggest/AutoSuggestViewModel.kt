/*
 * Item view model for one auto-suggestion row, built from the shared scheduler, disposable and
 * error mapper; it adds no state or setup of its own beyond ListItemViewModel.
 */
package app.search.autosuggest

import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.searchautosuggestion.AutoSuggestion
import io.reactivex.disposables.CompositeDisposable

class AutoSuggestViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<AutoSuggestion>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() { }

}
