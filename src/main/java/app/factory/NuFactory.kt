/*
 * A Function0 that yields a new CatalogStubViewModel from the three stored dependencies each time
 * it is called.
 */
package app.factory

import app.network2.NetworkErrorMapper
import g.a.a.a.catalog.CatalogStubViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class NuFactory(val dataSource: SchedulerProvider,
                val disposables: CompositeDisposable,
                val session: NetworkErrorMapper)
    : Lambda<CatalogStubViewModel>(0), Function0<CatalogStubViewModel> {
    override fun invoke(): CatalogStubViewModel {
        // Every returned instance gets the same scheduler provider, disposables and error mapper.
        return CatalogStubViewModel(dataSource, disposables, session)
    }
}
