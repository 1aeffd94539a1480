/*
 * Publishes a fixed list of ten category names through the categories LiveData when initialize
 * runs, with no network call.
 */
package app.feed.personalized

import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class CategoriesViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
                          networkHelper: NetworkErrorMapper)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val categories = MutableLiveData<List<String>>()

    override fun initialize() {
        val categoryList = listOf("Sarees","Kurtis","Bottom Wear","Tops","Sandals","Dress","Suits","Pyjamas","Formals","Festive Kurtis")
        // postValue lets initialize run off the main thread, and observers get an ArrayList copy
        // of the list.
        categories.postValue(ArrayList(categoryList))
    }

}
