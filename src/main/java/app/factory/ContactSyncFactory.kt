/*
 * Returns a new ContactProfileViewModel on each call, forwarding the held scheduler provider,
 * disposable container, error mapper, preferences repository and SellToContactsRepository in
 * declaration order.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.contacts.sellto.ContactProfileViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.o1.shop.data.repository.SellToContactsRepository
import io.reactivex.disposables.CompositeDisposable

class ContactSyncFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val contactsRepository: SellToContactsRepository
) : () -> ContactProfileViewModel {
    /**
     * SellToContactsFactory builds the same view model from the same argument list.
     */
    override fun invoke() = ContactProfileViewModel(
        store,
        scheduler,
        analytics,
        config,
        contactsRepository
    )
}
