/*
 * Holds one language item for a list row through the ListItemViewModel base. The init block maps
 * dataLiveData with an identity function, so each language passes through unchanged. initialize
 * starts no work.
 */
package app.ctw.payment

import androidx.arch.core.util.Function
import androidx.lifecycle.Transformations
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.CTWLanguageModel
import io.reactivex.disposables.CompositeDisposable

class LanguageViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                        networkHelper: NetworkErrorMapper)
    : ListItemViewModel<CTWLanguageModel>(schedulerProvider, compositeDisposable, networkHelper) {

    init {
        Transformations.map(dataLiveData, LanguageIdentityFunction)
    }

    override fun initialize() { /* Do nothing */
    }

    /**
     * Returns its argument as is, so mapping with it yields the same CTWLanguageModel instances.
     */
    object LanguageIdentityFunction : Function<CTWLanguageModel, CTWLanguageModel> {
        override fun apply(language: CTWLanguageModel): CTWLanguageModel {
            return language
        }
    }
}
