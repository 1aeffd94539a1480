/*
 * Item view model for one Contact row; it adds nothing to ListItemViewModel, and ContactViewHolder
 * reads the contact through the inherited dataLiveData.
 */
package app.contacts.sellto

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.sell_to_your_contacts.Contact
import io.reactivex.disposables.CompositeDisposable

class ContactItemViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Contact>(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {}
}
