/*
 * Its three constructor arguments pass straight to ListItemViewModel, typed here to
 * RecommendedCategory.
 */
package app.contacts.sellto

import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import com.ixneto.sell_to_your_contacts.RecommendedCategory
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * One recommended sub-category row of a contact's profile; the row only shows the item it is given.
 */
class RecommendedCategoryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<RecommendedCategory>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Empty: no request or subscription is needed when the row starts.
     */
    override fun initialize() {}
}
