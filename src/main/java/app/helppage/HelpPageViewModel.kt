/*
 * Holds help page state for the UI: a LiveData that the help page success and error consumers post
 * Resources to, plus an FAQ list field. Initialization does nothing.
 */
package app.helppage

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.catalog.data.WishlistRemoteSource
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper
import com.ixneto.dash101HelpPage.HelpPageResponse
import com.ixneto.help.FaqListItem
import io.reactivex.disposables.CompositeDisposable

class HelpPageViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        userRepository: StorePreferencesRepository,
        private val helpPageRepository: WishlistRemoteSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    var faqList: ArrayList<FaqListItem>? = null
    /**
     * The consumers write this with postValue, so updates can come from background threads.
     */
    val helpPageLiveData = MutableLiveData<Resource<List<HelpPageResponse>>>()

    override fun initialize() {

    }
}
