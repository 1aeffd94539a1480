/*
 * Builds a CtwProductCategoryViewModel per invoke from four stored dependencies plus one value
 * made inside invoke.
 */
package app.factory

import app.core.bundle.UiUtils
import app.ctw.payment.CtwConfirmProductRepository
import app.ctw.payment.CtwProductCategoryViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class EtaTwoFactory(val dataSource: SchedulerProvider,
                    val disposables: CompositeDisposable,
                    val session: NetworkErrorMapper,
                    val config: CtwConfirmProductRepository) : Lambda<CtwProductCategoryViewModel>(0), Function0<CtwProductCategoryViewModel> {
    override fun invoke(): CtwProductCategoryViewModel {
        // UiUtils.createCheckedSubject is called anew on every invoke. Each view model gets the
        // object from its own call rather than one held by the factory.
        return CtwProductCategoryViewModel(dataSource, disposables, session, config, UiUtils.createCheckedSubject("PublishProcessor.create()"))
    }
}
