/*
 * Returns a new ContactProfileViewModel on each call, passing the held scheduler provider,
 * disposable container, error mapper, preferences repository and SellToContactsRepository in
 * order; ContactSyncFactory builds it identically.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.contacts.sellto.ContactProfileViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.o1.shop.data.repository.SellToContactsRepository
import io.reactivex.disposables.CompositeDisposable

class SellToContactsFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val contactsRepository: SellToContactsRepository
) : () -> ContactProfileViewModel {
    override fun invoke() = ContactProfileViewModel(
        store,
        scheduler,
        analytics,
        config,
        contactsRepository
    )
}
