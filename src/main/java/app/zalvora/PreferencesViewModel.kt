/*
 * Holds AppPreferences on top of BaseViewModel. initialize is empty, so the class only exposes
 * userPreferences and inherits scheduling and disposal from the base class.
 */
package app.zalvora

import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PreferencesViewModel(schedulerProvider: SchedulerProvider,
                  compositeDisposable: CompositeDisposable,
                  networkHelper: NetworkErrorMapper,
                  val userPreferences :AppPreferences) : BaseViewModel(schedulerProvider, compositeDisposable,networkHelper) {
    override fun initialize() {

    }
}
